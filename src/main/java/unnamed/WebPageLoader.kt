package unnamed

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/** Loads football web pages into their web view. */
object WebPageLoader {
    /**
     * Loads [url] into [webViewInterface]; [swipeRefresh] shows the refresh indicator until the
     * page's loading state clears it.
     */
    fun loadPage(webViewInterface: WebViewInterface, url: String, swipeRefresh: SwipeRefreshLayout) {
        swipeRefresh.isRefreshing = true
        webViewInterface.loadUrl(url)
    }
}
