/*
 * Forwards each network-available event to the owner's callback through a coroutine launched in
 * the owner's mainScope.
 */
package unnamed

import android.net.ConnectivityManager
import android.net.Network
import kotlinx.coroutines.launch

class NetworkAvailabilityCallback(val owner: NetworkAvailabilityMonitor) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        owner.mainScope.launch { owner.callback.onNetworkAvailable() }
    }
}
