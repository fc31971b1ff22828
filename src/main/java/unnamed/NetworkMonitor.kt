/*
 * Tracks whether any network offers internet capability and tells a listener on each change.
 * Construction registers a callback for internet-capable networks, so shutdown is needed to
 * unregister it. Each available or lost event recomputes availability across all networks and
 * passes the result to the listener.
 */
package unnamed

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest

class NetworkMonitor(
    val connectivityManager: ConnectivityManager,
    val listener: ConnectivityListener
) : ConnectivityMonitor {
    /**
     * A network whose capabilities cannot be read counts as having no internet.
     */
    override val isNetworkAvailable: Boolean
        get() = connectivityManager.allNetworks.any { network ->
            val networkCapabilities =
                connectivityManager.getNetworkCapabilities(network) ?: return@any false
            networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        }

    /** The name the football view models read [isNetworkAvailable] under. */
    val isConnected: Boolean
        get() = isNetworkAvailable

    val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            notifyNetworkChange(network, true)
        }

        override fun onLost(network: Network) {
            notifyNetworkChange(network, false)
        }
    }

    init {
        connectivityManager.registerNetworkCallback(
            NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build(),
            callback
        )
    }

    override fun shutdown() {
        connectivityManager.unregisterNetworkCallback(callback)
    }

    /**
     * The listener is called on every event, even when the result does not change. For example,
     * losing one of two internet networks still reports true.
     */
    private fun notifyNetworkChange(network: Network, isAvailable: Boolean) {
        val networkAvailable = connectivityManager.allNetworks.any { n ->
            // The changed network counts only if it just became available.
            if (n == network) return@any isAvailable
            val networkCapabilities = connectivityManager
                .getNetworkCapabilities(n) ?: return@any false
            networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        }
        listener.onNetworkChanged(networkAvailable)
    }
}
