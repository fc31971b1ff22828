/*
 * Hosts a football web view inside a container and exposes its loading as a StateFlow that starts
 * at Initial. Only the container's listener callbacks write that state, and callers read it
 * through observeState. A JavaScript bridge named football can be attached to forward page calls
 * to a BaseJsInterface. Back and load requests pass through the container's own navigation checks.
 */
package unnamed

import android.content.Context
import android.webkit.JavascriptInterface
import com.opera.app.sports.browser.webview.SettingsWebView
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * [WebHost] backed by a [WebViewContainer] that can expose the football JavaScript interface.
 */
internal class FootballWebHost(context: Context, messageTemplate: String?) : WebHost {

    // Football web browser
    private val browser = SportsBrowser(context)

    private val loadState = MutableStateFlow<WebHost.LoadState>(WebHost.LoadState.Initial)

    init {
        browser.setClient(object : WebViewContainer.WebViewListener {
            override fun onProgress(progress: Int) {
                // Progress is updated only while the state is already Progress. For example,
                // Initial followed by onProgress(40) stays Initial, while onPageLoadStarted
                // followed by onProgress(40) gives Progress(40).
                val value = loadState.value
                if (value is WebHost.LoadState.Progress) {
                    loadState.value = WebHost.LoadState.Progress(progress)
                }
            }

            override fun onPageLoadStarted(url: String?) {
                loadState.value = WebHost.LoadState.Progress(0)
            }

            override fun onLoadingChanged(isLoading: Boolean) {
                // Once Loading or Loaded is set, onProgress calls are ignored until the next page
                // start resets the state to Progress(0).
                loadState.value = if (isLoading) WebHost.LoadState.Loading else WebHost.LoadState.Loaded
            }

            override fun onUrlNavigated(url: String) {}
            override fun onNavigationBlocked(url: String) {}
        })
        browser.setExternalUrlHandler(FootballUrlHandler(messageTemplate))
    }

    override fun observeState(): StateFlow<WebHost.LoadState> = loadState.asStateFlow()

    /**
     * JavaScript interface exposed to the hosted page to route client actions
     */
    private class JsBridge(private val handler: BaseJsInterface) {
        // The WebView calls these methods on its own background thread, so each forwarded handler
        // call runs off the main thread.
        @JavascriptInterface
        fun getClientName(): String = handler.getClientName()

        @JavascriptInterface
        fun getClientVersion(): String = handler.getClientVersion()

        @JavascriptInterface
        fun switchTab(pageId: String, extra: String) {
            handler.switchTab(pageId, extra)
        }

        @JavascriptInterface
        fun canMakeBet(): Boolean = handler.canMakeBet()

        @JavascriptInterface
        fun makeBet(betJson: String, isPremier: Boolean) {
            handler.makeBet(betJson, isPremier)
        }

        @JavascriptInterface
        fun containsBet(betJson: String): Boolean = handler.containsBet(betJson)

        @JavascriptInterface
        fun close() {
            handler.close()
        }
    }

    fun addJsInterface(jsInterface: BaseJsInterface) {
        // Page scripts reach the bridge as football. The WebView injects it only on the next page
        // load, so this must be called before loadUrl.
        browser.webView.addJavascriptInterface(JsBridge(jsInterface), "football")
    }

    fun getWebView(): SettingsWebView = browser.webView

    override fun canGoBack(): Boolean = browser.canNavigateBack

    override fun goBack() {
        val container = browser
        if (container.canNavigateBack) {
            val isLoading = container.isLoading
            val webView = container.webView
            // While a page is loading, that load is stopped first. If the pending url differs from
            // the current entry's original url, stopping the load is the whole back action and the
            // current page stays.
            if (isLoading) {
                webView.stopLoading()
                // While loading, only go back if the pending url is the current entry
                if (container.pendingUrl != webView.originalUrl) {
                    return
                }
            }
            webView.goBack()
        }
    }

    override fun loadUrl(url: String) {
        val container = browser
        val webView = container.webView
        // A url that the container claims through shouldOverrideUrl is not loaded here.
        if (webView != null && !container.shouldOverrideUrl(url)) {
            webView.loadUrl(url)
        }
    }

    private class SportsBrowser(context: Context) : WebViewContainer(context) {
        override fun createWebView(context: Context): SettingsWebView = FootballSportsWebView(context)
    }
}
