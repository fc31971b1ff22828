package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.PowerManager

/**
 * The device's network events: [networkCallback] (registered by SportsApplication with the ConnectivityManager) sees
 * networks come and go and whether a VPN carries them ([vpnActive]); [idleReceiver] (DEVICE_IDLE_MODE_CHANGED,
 * registered once per process, [started]) sees the device enter and leave idle (doze) mode, where apps lose the
 * network. Each change tells the listeners (NetworkStateMonitor), which read the network state again.
 */
class NetworkManager(@JvmField val context: Context) {
    fun interface Listener {
        fun onNetworkChanged()
    }

    @JvmField
    val listeners = ListenerList<Listener>()

    @JvmField
    @Volatile
    var vpnActive = false

    @JvmField
    var idle = false

    @JvmField
    val idleReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            updateIdleState()
        }
    }

    @JvmField
    val networkCallback: ConnectivityManager.NetworkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) = MainThread.post { notifyListeners() }

        override fun onLost(network: Network) = MainThread.post { notifyListeners() }

        override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
            val vpn = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
            if (vpn != vpnActive) {
                vpnActive = vpn
                MainThread.post { notifyListeners() }
            }
        }
    }

    fun updateIdleState() {
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager?
        val nowIdle = powerManager?.isDeviceIdleMode == true
        if (nowIdle == idle) return
        idle = nowIdle
        notifyListeners()
    }

    fun notifyListeners() {
        val iterator = listeners.ListenerIterator()
        while (iterator.hasNext()) iterator.next().onNetworkChanged()
    }

    companion object {
        @JvmField
        var started = false
    }
}
