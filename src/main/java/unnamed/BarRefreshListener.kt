package unnamed

import android.content.Context

/** Refreshes the news bar whenever the network comes back. */
class BarRefreshListener(private val manager: NewsBarManager, private val context: Context) : NetworkStateMonitor.StateListener {
    override fun onStateChanged(networkState: NetworkStateMonitor.NetworkState) {
        if (networkState.isConnected) {
            manager.refresh(context, false)
        }
    }
}
