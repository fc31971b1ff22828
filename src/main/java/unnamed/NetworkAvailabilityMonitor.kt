package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkRequest
import android.os.Build

public class NetworkAvailabilityMonitor(context: Context, public val mainScope: AppCoroutineScope, public val callback: Callback) {
    public interface Callback {
        public fun onNetworkAvailable()
    }
    
    init {
        val manager = SystemServices.getSystemService(context, ConnectivityManager::class.java)
        // Without a ConnectivityManager only a debug report is made and nothing is registered.
        if (manager == null) {
            DebugAssert.forTag("Net/NetworkAvailability").report(null, "No ConnectivityManager available")
        } else if (Build.VERSION.SDK_INT >= 24) {
            manager.registerDefaultNetworkCallback(DefaultNetworkCallback(this))
        } else {
            manager.registerNetworkCallback(NetworkRequest.Builder().addCapability(12).build(), NetworkAvailabilityCallback(this))
        }
    }
}
