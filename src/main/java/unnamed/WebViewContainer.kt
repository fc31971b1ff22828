/*
 * Wraps a SettingsWebView in a frame layout with a hidden container for full-screen custom views,
 * and tracks page-load state to answer back-navigation queries. An inner view client records page
 * starts and finishes and forwards them to an optional listener. It also checks each navigation in
 * turn: opera-football links become open-url events, links the navigation filter rejects are
 * blocked, and the rest load normally. An inner chrome client swaps the web view for a custom view
 * when that is allowed. Pending callbacks run when a flagged reload finishes or a reload history
 * update arrives.
 */
package unnamed

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.FrameLayout
import com.opera.app.sports.browser.OpenUrlOperation
import com.opera.app.sports.browser.webview.SettingsWebView
import java.util.HashSet
import java.util.Locale
import java.util.function.Predicate

@SuppressLint("ViewConstructor")
open class WebViewContainer(context: Context) : FrameLayout(context, null, 0) {
    /**
     * Created through the open factory while the base constructor runs, so an override of
     * createWebView cannot use its own subclass fields, which are not set yet.
     */
    val webView: SettingsWebView = createWebView(context)
    private val customViewContainer: FrameLayout
    private var clientListener: WebViewListener? = null
    private var externalUrlHandler: ExternalUrlHandler? = null
    private var navigationFilter: Predicate<String>? = null

    val progress get() = webView.progress
    val title get() = webView.title
    val url get() = webView.url

    private var loading = false
    private var currentUrl: String? = null

    /** True from a page start until its load finishes. */
    val isLoading: Boolean get() = loading

    /** The url of the page load started last. */
    val pendingUrl: String? get() = currentUrl
    /**
     * Set to the url of the first successful load finish and not reset after that.
     */
    private var committedUrl: String? = null
    /**
     * True when the web view has back history. Otherwise it is true only while a load runs toward
     * a url other than the committed one. For example, committed "a" while loading "b" gives true,
     * and reloading "a" gives false.
     */
    val canNavigateBack: Boolean
        get() {
            if (!webView.canGoBack()) {
                if (!loading) {
                    return false
                }

                // With no committed page yet there is nothing earlier to return to.
                val committedUrl = this.committedUrl ?: return false
                val url = currentUrl!!
                if (url == committedUrl) {
                    return false
                }
            }
            return true
        }

    /**
     * Kept as a field so setCustomViewsAllowed reaches the same chrome client that is installed on
     * the web view.
     */
    private val customViewClient = CustomViewChromeClient()

    init {
        webView.webViewClient = PageLoadClient()
        webView.webChromeClient = customViewClient
        webView.apply {
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        }
        // The web view is added before the custom view container, so the container draws on top
        // whenever it is visible.
        addView(webView)
        customViewContainer = FrameLayout(getContext()).apply {
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        }
        addView(customViewContainer)
        // Stays hidden until a custom view is shown.
        customViewContainer.visibility = GONE
    }

    protected open fun createWebView(context: Context): SettingsWebView {
        return SettingsWebView(context, null)
    }

    fun setClient(listener: WebViewListener?) {
        clientListener = listener
    }

    /** True when [url] is a football link this container opens itself instead of loading it. */
    fun shouldOverrideUrl(url: String): Boolean = handleFootballUri(this, Uri.parse(url))

    fun setExternalUrlHandler(handler: ExternalUrlHandler?) {
        externalUrlHandler = handler
    }

    fun setNavigationFilter(filter: Predicate<String>?) {
        navigationFilter = filter
    }

    /**
     * Cleared when a load finishes or a reload history update arrives, and pendingCallbacks run at
     * that moment.
     */
    var pendingReload = false
    /**
     * A HashSet holds each callback at most once per round, and each round empties it.
     */
    val pendingCallbacks = HashSet<PendingCallback>()

    private inner class PageLoadClient : SettingsWebView.ErrorHandlingClient() {

        override fun onMainFrameError(errorCode: Int) {
            // Errors are ignored here
        }

        override fun onLoadFinishedState(succeeded: Boolean) {
            // The first successful finish fixes committedUrl, and the listener is told whether the
            // load succeeded.
            loading = false
            if (succeeded && committedUrl == null) {
                committedUrl = currentUrl
            }
            clientListener?.onLoadingChanged(succeeded)

            // On a finish, callbacks run only if a reload was flagged.
            if (pendingReload) {
                pendingReload = false
                runPendingCallbacks()
            }
        }

        private fun runPendingCallbacks() {
            // Copying and then clearing lets a callback register again for the next round without
            // changing the set while it is being iterated.
            val callbacks = HashSet(pendingCallbacks)
            pendingCallbacks.clear()
            callbacks.forEach(PendingCallback::onPending)
        }

        override fun doUpdateVisitedHistory(view: WebView, url: String?, isReload: Boolean) {
            // A reload history update runs pending callbacks at once, even when pendingReload was
            // not set.
            if (isReload) {
                pendingReload = false
                runPendingCallbacks()
            }
        }

        override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // Marks the start of a load and records its url, which canNavigateBack compares with
            // committedUrl.
            loading = true
            currentUrl = url
            clientListener?.onPageLoadStarted(url)
        }

        // Checks run in this order: football links, then the navigation filter, then listener
        // notification, then default handling. Returning true stops the WebView from loading the
        // url.
        @TargetApi(Build.VERSION_CODES.N)
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            val uri = request.url
            if (handleFootballUri(this@WebViewContainer, uri)) {
                return true
            }
            val url = request.url.toString()
            val filter = navigationFilter
            if (filter != null && !filter.test(url)) {
                clientListener?.onNavigationBlocked(url)
                return true
            }
            // notifyUrlNavigated always returns false, so this step only informs the listener and
            // the load goes on.
            if (notifyUrlNavigated(url)) {
                return true
            }
            return super.shouldOverrideUrlLoading(view, request)
        }

        @Suppress("DEPRECATION")
        @Deprecated("")
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // On API 24 and later the request overload already ran these checks, so this overload
            // returns false and lets the load proceed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Handled by the WebResourceRequest overload
                return false
            }

            val uri = Uri.parse(url)
            if (handleFootballUri(this@WebViewContainer, uri)) {
                return true
            }
            val filter = navigationFilter
            if (filter != null && !filter.test(url)) {
                clientListener?.onNavigationBlocked(url)
                return true
            }
            if (notifyUrlNavigated(url)) {
                return true
            }
            return super.shouldOverrideUrlLoading(view, url)
        }
    }

    /**
     * Only informs the listener, and returns false so callers fall through to default loading.
     */
    private fun notifyUrlNavigated(url: String): Boolean {
        clientListener?.onUrlNavigated(url)
        return false
    }

    /**
     * Focus requests go straight to the web view, and final keeps subclasses from changing that.
     */
    final override fun requestFocus(direction: Int, previouslyFocusedRect: Rect?): Boolean {
        return webView.requestFocus(direction, previouslyFocusedRect)
    }

    fun setCustomViewsAllowed(allowed: Boolean) {
        if (customViewClient.customViewsAllowed != allowed) {
            customViewClient.customViewsAllowed = allowed
            if (!allowed) {
                // Turning custom views off also hides any custom view that is showing now.
                customViewClient.onHideCustomView()
            }
        }
    }

    override fun setOnKeyListener(l: OnKeyListener?) {
        // Key events are then delivered through the web view rather than this frame.
        webView.setOnKeyListener(l)
    }

    private inner class CustomViewChromeClient : WebChromeClient() {

        var customViewsAllowed = false
        var customView: View? = null
        var customViewCallback: CustomViewCallback? = null

        @Suppress("DEPRECATION")
        override fun onShowCustomView(
            view: View,
            requestedOrientation: Int,
            callback: CustomViewCallback
        ) {
            // When custom views are not allowed, the default WebChromeClient behaviour applies.
            if (!customViewsAllowed) {
                super.onShowCustomView(view, requestedOrientation, callback)
                return
            }

            // The requested orientation is ignored, and the request is handled like the
            // two-argument form.
            onShowCustomView(view, callback);
        }

        override fun onShowCustomView(view: View, callback: CustomViewCallback) {
            if (!customViewsAllowed) {
                super.onShowCustomView(view, callback)
                return
            }

            // Only one custom view shows at a time. A second request is declined by telling its
            // callback right away that the view is hidden.
            if (customView != null) {
                callback.onCustomViewHidden()
                return
            }

            customView = view
            customViewCallback = callback
            customViewContainer.addView(view)
            // The web view is hidden while the container shows the custom view.
            webView.visibility = GONE
            customViewContainer.visibility = VISIBLE
        }

        override fun onHideCustomView() {
            super.onHideCustomView()
            // Nothing is undone when no custom view is showing, for example when
            // setCustomViewsAllowed(false) runs with none shown.
            if (customView == null) return

            webView.visibility = VISIBLE
            customViewContainer.apply {
                visibility = GONE
                removeAllViews()
            }

            // The stored callback is told the view is gone. Both references are then cleared so
            // that the next show request is accepted.
            customViewCallback?.onCustomViewHidden()
            customViewCallback = null
            customView = null
        }

        override fun onProgressChanged(view: WebView, newProgress: Int) {
            // The progress value is forwarded unchanged to the listener.
            clientListener?.onProgress(newProgress)
        }

        override fun onReceivedTitle(view: WebView, title: String) {
            // Title changes are not forwarded
        }
    }

    /**
     * onLoadingChanged receives whether the load succeeded, and onUrlNavigated receives each url
     * that passes the navigation filter.
     */
    interface WebViewListener {
        fun onPageLoadStarted(url: String?)
        fun onLoadingChanged(loadingFinished: Boolean)
        fun onProgress(progress: Int)
        fun onUrlNavigated(url: String)
        fun onNavigationBlocked(url: String)
    }

    /**
     * handleFootballUri casts this handler to FootballUrlHandler to read a callback name.
     */
    interface ExternalUrlHandler

    /**
     * Run by the page-load client after a reload, as described at pendingCallbacks.
     */
    interface PendingCallback {
        fun onPending()
    }

    companion object {

        /**
         * Returns false at once when no external handler is set. Otherwise it appends a
         * FOOTBALL_CALLBACK query parameter, using the handler's callback name or a default, and
         * looks for the opera-football scheme with host "open" and a non-empty url parameter. A
         * match whose target scheme is neither javascript nor jar is posted as an open-url
         * request. Anything else goes to ExternalUrls.tryOpen.
         */
        fun handleFootballUri(container: WebViewContainer, uri: Uri): Boolean {
            val handler = container.externalUrlHandler ?: return false

            // The handler is required to be a FootballUrlHandler for this cast.
            val callbackName = (handler as FootballUrlHandler).callbackName as String?
            val url = uri.buildUpon()
                .appendQueryParameter("FOOTBALL_CALLBACK", callbackName ?: CallbackNames.defaultName())
                .build()
                .toString()
            // The rebuilt string is parsed again, so host and the url parameter are read from the
            // form that carries the callback parameter.
            val parsed = Uri.parse(url)
            val host = parsed.host
            val target = parsed.getQueryParameter("url")
            var request: OpenUrlRequest? = null
            if (parsed.scheme == "opera-football" && !host.isNullOrEmpty() && host == "open" &&
                !target.isNullOrEmpty()
            ) {
                val colon = target.indexOf(":")
                var scheme: String? = null
                // A target with no colon has no scheme and is not blocked.
                if (colon >= 0) {
                    var prefix = target.substring(0, colon).lowercase(Locale.US).trim()
                    for (ch in prefix.toCharArray()) {
                        // If the prefix holds any other character, every character outside a-z,
                        // 0-9, ".", "+" and "-" is removed. For example, "Java Script" becomes
                        // "java script" and then "javascript", which is blocked.
                        if (!Character.isLetterOrDigit(ch) && ch != '-' && ch != '+' && ch != '.') {
                            prefix = prefix.replace(Regex("[^a-z0-9.+-]"), "")
                            break
                        }
                    }
                    scheme = prefix
                }
                // Script and archive schemes are never opened
                val blocked = scheme != null &&
                    (scheme.lowercase(Locale.US) == "javascript" || scheme.lowercase(Locale.US) == "jar")
                if (!blocked) {
                    request = OpenUrlRequest()
                    request.url = target
                }
            }

            if (request != null) {
                // PreOpenUrlEvent is posted first, then the OpenUrlOperation carrying the target
                // with H5 origin.
                EventBus.post(PreOpenUrlEvent())
                EventBus.post(OpenUrlOperation(request.url, null, null, OpenUrlOperation.Origin.H5))
            } else if (!ExternalUrls.tryOpen(url)) {
                return false
            }
            return true
        }
    }
}
