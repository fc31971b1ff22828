package unnamed

import android.view.View
import com.opera.app.sports.browser.webview.ErrorPage

/**
 * Network listener of a shown error page: once the device is connected again while the page is
 * visible, the page's delegate retries the load.
 */
class ErrorPageListener(private val errorPage: ErrorPage) : NetworkStateMonitor.StateListener {
    override fun onStateChanged(networkState: NetworkStateMonitor.NetworkState) {
        if (networkState.isConnected && errorPage.visibility == View.VISIBLE) {
            errorPage.delegate?.retryLoad()
        }
    }
}
