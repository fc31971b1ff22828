/*
 * Extends the settings-configured WebView with page progress, an error overlay, a vertical scroll
 * ceiling and a weak set of page listeners. Its Chrome and WebView clients, installed at
 * construction, turn page events into progress updates, error-page toggles and listener callbacks.
 * After destroy, goBack, loadUrl and reload do nothing and getUrl returns an empty string. The
 * scroll ceiling is applied both when reporting vertical scrollability and when scrolling, so a
 * parent checking canScrollVertically can take over past that point.
 */
package com.opera.app.sports.browser.webview

import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.webkit.URLUtil
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import com.opera.app.sports.R
import com.opera.app.sports.custom_views.ProgressBar
import java.util.Collections
import java.util.WeakHashMap
import androidx.core.content.ContextCompat
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import unnamed.AppServices
import unnamed.BrowserViewListener as PageListener
import unnamed.ErrorPageListener
import unnamed.UrlUtils
import unnamed.WebContainer

open class BaseWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0,
) : SettingsWebView(context, attrs, defStyleAttr), WebContainer {
    private var progressBar: ProgressBar? = null
    private var errorPage: ErrorPage? = null
    private var scrollChangeListener: ScrollChangeListener? = null

    private var destroyed = false
    private var reloadPending = false

    /**
     * Backed by a WeakHashMap, so a listener stays registered only while something else holds a
     * strong reference to it; adding the same listener twice keeps one entry.
     */
    @JvmField
    val listeners: MutableSet<PageListener> =
        Collections.newSetFromMap(WeakHashMap<PageListener, Boolean>())

    private inner class ProgressChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            // WebView reports progress from 0 to 100 while the bar takes a fraction, so 45 becomes
            // 0.45.
            progressBar?.setProgress(newProgress / 100f, true)
        }

        override fun onReceivedTitle(view: WebView, title: String?) {
            super.onReceivedTitle(view, title)
            listeners.forEach { it.onPageTitleUpdated(title) }
        }
    }

    /**
     * Matches WebView darkening to the system night mode: dark content is allowed when the UI
     * mode's night bits equal UI_MODE_NIGHT_YES and disallowed otherwise, and WebViews below API
     * 33 without FORCE_DARK are left unchanged.
     */
    override fun release() {
        val webSettings = settings
        val value = (
            context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
            ) == Configuration.UI_MODE_NIGHT_YES
        // androidx.webkit 1.4.0 has no ALGORITHMIC_DARKENING feature; the framework setting (API 33)
        // is the one it wraps.
        if (Build.VERSION.SDK_INT >= 33) {
            webSettings.isAlgorithmicDarkeningAllowed = value
        } else if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
            // 2 forces dark rendering on, 0 turns it off
            val mode = if (value) 2 else 0
            WebSettingsCompat.setForceDark(webSettings, mode)
        }
    }

    init {
        webChromeClient = ProgressChromeClient()
        webViewClient = BaseWebViewClient()
        setBackgroundColor(
            ContextCompat.getColor(
                context,
                R.color.browser_page_bg
            )
        )
    }

    override fun canScrollHorizontally(direction: Int): Boolean {
        // While the error overlay is showing, the WebView claims no horizontal scrolling.
        if (errorPage?.visibility == VISIBLE) {
            return false
        }
        return super.canScrollHorizontally(direction)
    }

    /**
     * True only for a downward check (a positive value) on a laid-out view that has already
     * reached the ceiling; for example, with a ceiling of 600 and scrollY at 600,
     * canScrollVertically(1) reports false.
     */
    private fun shouldNotConsumeScroll(yMove: Int): Boolean {
        return yMove > 0 && height > 0 && scrollY >= getMaxScrollY()
    }

    override fun canScrollVertically(direction: Int): Boolean {
        return if (shouldNotConsumeScroll(direction)) {
            false
        } else {
            super.canScrollVertically(direction)
        }
    }

    /**
     * Runs only once: it drops the progress bar, error page, scroll listener and all listeners
     * before the framework destroy, and any later call returns at once.
     */
    override fun destroy() {
        if (destroyed) {
            return
        }
        progressBar = null
        errorPage = null
        scrollChangeListener = null
        listeners.clear()
        destroyed = true
        super.destroy()
    }

    override fun getBottomNativeViewContainer(): RecyclerView? = null

    override fun getTopNativeViewContainer(): RecyclerView? = null

    override fun getUrl(): String? {
        return if (destroyed) {
            ""
        } else {
            super.getUrl()
        }
    }

    /**
     * A negative value means no ceiling has been set.
     */
    private var _maxScrollY = -1

    fun getMaxScrollY(): Int {
        return if (_maxScrollY < 0) {
            // Without a ceiling this very large value is returned, so the clamps in scrollTo and
            // shouldNotConsumeScroll effectively never apply.
            Int.MAX_VALUE / 2
        } else {
            _maxScrollY
        }
    }

    fun setMaxScrollY(maxScrollY: Int) {
        _maxScrollY = maxScrollY
    }

    fun getVerticalScrollRange(): Int {
        return computeVerticalScrollRange()
    }

    override fun getView(): View {
        return this
    }

    override fun getWebView(): BaseWebView {
        return this
    }

    override fun goBack() {
        if (destroyed) {
            return
        }
        super.goBack()
    }

    override fun loadUrl(url: String) {
        if (destroyed) {
            return
        }
        super.loadUrl(url)
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        scrollChangeListener?.let { it.onScrollChanged(this, l, t, oldl, oldt) }
    }

    override fun reload() {
        if (destroyed) {
            return
        }
        reloadPending = true
        super.reload()
    }

    /**
     * Only positive targets are capped: with a ceiling of 500, scrollTo(0, 800) scrolls to 500,
     * while a negative y passes through.
     */
    override fun scrollTo(x: Int, y: Int) {
        var scrollY = y
        if (scrollY > 0) {
            scrollY = scrollY.coerceAtMost(this.getMaxScrollY())
        }
        super.scrollTo(x, scrollY)
    }

    override fun setErrorPage(errorPage: ErrorPage) {
        this.errorPage = errorPage
    }

    fun setProgressBar(progressBar: ProgressBar?) {
        // The outgoing bar is reset to 0 so it is not left showing a partial load.
        if (progressBar == this.progressBar) {
            return
        }
        this.progressBar?.setProgress(0f, false)
        this.progressBar = progressBar
    }

    fun setScrollChangeListener(listener: ScrollChangeListener) {
        scrollChangeListener = listener
    }

    private inner class BaseWebViewClient : SettingsWebView.ErrorHandlingClient() {
        /**
         * Set by onPageStarted and cleared after each finished state, so the error page is hidden
         * only by a load that this client saw start.
         */
        private var loading = false

        override fun onMainFrameError(errorCode: Int) {
            setErrorPageVisible(this@BaseWebView, true)
            listeners.forEach { obj: PageListener -> obj.onError() }
        }

        override fun onLoadFinishedState(loadFinished: Boolean) {
            progressBar?.setProgress(0f, false)
            // A failed finish, or a finish with no matching start, leaves a visible error page in
            // place.
            if (loadFinished && loading) {
                setErrorPageVisible(this@BaseWebView, false)
            }
            loading = false
        }

        /**
         * Returns true, so the WebView skips the URL, only for schemes other than http, https,
         * about, file and data that UrlUtils also counts as external, and such URLs are not
         * reported to listeners. Every other URL is reported through onNewUrl and left for the
         * WebView to load.
         */
        private fun shouldOpenExternally(url: String, isOnMainFrame: Boolean): Boolean {
            if (
                !URLUtil.isHttpUrl(url) &&
                !URLUtil.isHttpsUrl(url) &&
                !URLUtil.isAboutUrl(url) &&
                !URLUtil.isFileUrl(url) &&
                !URLUtil.isDataUrl(url) &&
                UrlUtils.isExternal(url)
            ) {
                // Not a web URL, so keep the WebView from loading it
                return true
            }
            listeners.forEach { listener ->
                listener.onNewUrl(url, isOnMainFrame)
            }
            return false
        }

        override fun doUpdateVisitedHistory(view: WebView, url: String, reload: Boolean) {
            listeners.forEach { obj: PageListener -> obj.onVisitedHistoryUpdated() }
        }

        override fun onPageCommitVisible(view: WebView, url: String) {
            super.onPageCommitVisible(view, url)
            listeners.forEach { obj: PageListener -> obj.onContentVisible() }
        }

        override fun onPageFinished(view: WebView, url: String) {
            listeners.forEach { obj: PageListener -> obj.onPageFinished() }
            super.onPageFinished(view, url)
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            reloadPending = false
            // Marks a load in progress so that onLoadFinishedState may hide the error page
            // afterwards.
            loading = true
            listeners.forEach { obj: PageListener -> obj.onPageStarted() }
            progressBar?.setProgress(0f, false)
        }

        override fun shouldOverrideUrlLoading(
            view: WebView,
            request: WebResourceRequest,
        ): Boolean {
            view.url
            return shouldOpenExternally(
                request.url.toString(),
                request.isForMainFrame
            )
        }

        @Suppress("DEPRECATION")
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            view.url
            // This older callback has no main-frame flag, so the URL counts as main-frame only
            // when it equals the WebView's current URL.
            return shouldOpenExternally(
                url,
                TextUtils.equals(view.url, url)
            )
        }
    }

    interface ScrollChangeListener {
        @Suppress("UNUSED_PARAMETER")
        fun onScrollChanged(webView: WebView?, l: Int, t: Int, oldl: Int, oldt: Int) = Unit
    }

    companion object {
        @JvmStatic
        fun setErrorPageVisible(page: BaseWebView, visible: Boolean) {
            // Does nothing until an error page has been attached through setErrorPage.
            page.errorPage?.let { errorPage ->
                if (visible) {
                    // Contents are refreshed only on the change from hidden to visible, so
                    // repeated errors while the page is showing do not query the network state
                    // again.
                    if (errorPage.visibility != VISIBLE) {
                        errorPage.visibility = VISIBLE

                        val networkMonitor = AppServices.getNetworkStateMonitor()
                        val networkState = networkMonitor.refreshState()
                        val isNetworkAvailable = networkState.isConnected()

                        // Default error page
                        errorPage.mErrorIcon.setImageResource(R.drawable.ic_no_network_icon)
                        errorPage.mErrorReason.setText(
                            if (isNetworkAvailable)
                                R.string.no_reason_empty_page_reason
                            else
                                R.string.no_network_empty_page_reason
                        )
                        errorPage.mErrorGuide.setText(R.string.try_again_empty_page_guide)
                        // With a connection the generic reason is shown and the retry button is
                        // hidden; without one the network message and the retry button appear.
                        errorPage.mRetryButton.visibility = if (isNetworkAvailable) GONE else VISIBLE

                        // A network listener is registered at most once per error page and only
                        // when it has a delegate; the networkListener check keeps duplicates off
                        // the monitor.
                        errorPage.delegate?.also {
                            if (errorPage.networkListener == null) {
                                ErrorPageListener(errorPage).also {
                                    errorPage.networkListener = it
                                    networkMonitor.addListener(it)
                                }
                            }
                        }
                    }
                } else {
                    errorPage.visibility = GONE
                }
            }
        }
    }
}
