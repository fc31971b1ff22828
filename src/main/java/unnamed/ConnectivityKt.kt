/*
 * Forwards a callback unchanged to the platform's default-network callback registration.
 */
package unnamed

import android.net.ConnectivityManager

fun ConnectivityManager.registerDefaultCallback(networkCallback: ConnectivityManager.NetworkCallback) =
registerDefaultNetworkCallback(networkCallback)
