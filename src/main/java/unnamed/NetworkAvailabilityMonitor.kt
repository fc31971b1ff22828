/*
 * As soon as it is constructed, registers a NetworkAvailabilityCallback wrapping this monitor with
 * the system ConnectivityManager. The callback interface and mainScope are public so that wrapper
 * can reach them.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkRequest
import android.os.Build
import androidx.core.content.ContextCompat
import kotlinx.coroutines.CoroutineScope

public class NetworkAvailabilityMonitor(context: Context, public val mainScope: CoroutineScope, public val callback: Callback) {
    public interface Callback {
        public fun onNetworkAvailable()
    }
    
    init {
        val manager = ContextCompat.getSystemService(context, ConnectivityManager::class.java)
        // A missing service is only logged, so no callback is registered and the monitor does
        // nothing further.
        if (manager == null) {
            Logger.forTag("Net/NetworkAvailability").error(null, "No ConnectivityManager available")
        } else if (Build.VERSION.SDK_INT >= 24) {
            manager.registerDefaultNetworkCallback(NetworkAvailabilityCallback(this))
        } else {
            manager.registerNetworkCallback(NetworkRequest.Builder().addCapability(12).build(), NetworkAvailabilityCallback(this))
        }
    }
}
