// Stand-in for the MRAID ad SDK's MRAIDView (a web view ad that can expand and refresh); the SDK is not available.
package com.opera.ad.mraid

import android.content.Context
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout

/**
 * A web ad view: [webView] shows the ad, an expand loads content into [expandedWebView], and
 * [currentWebView] is the one on screen. [state] 3 means the ad was closed.
 */
class MRAIDView(@JvmField val hostContext: Context) : FrameLayout(hostContext) {
    @JvmField var state = 0
    @JvmField var webView: WebView = createWebView(hostContext)
    lateinit var expandedWebView: WebView
    @JvmField var currentWebView: WebView? = webView
    @JvmField var expandPending = false

    init {
        instanceCount++
        attachWebView(webView)
    }

    fun createWebView(context: Context): WebView = WebView(context)

    /** Puts [view] on screen in place of the web view shown until now. */
    fun attachWebView(view: WebView?) {
        removeAllViews()
        if (view != null) addView(view)
    }

    /** Loads links inside the ad's own web view. */
    fun prepareWebView(view: WebView?) {
        view?.webViewClient = WebViewClient()
    }

    /** Closes the ad: [state] becomes 3 (closed) and the view leaves the screen. */
    fun close() {
        state = 3
        visibility = GONE
    }

    /** Loads the ad's page again in the web view on screen. */
    fun refresh() {
        currentWebView?.reload()
    }

    companion object {
        /** How many ad views were created in this process. */
        @JvmField
        var instanceCount = 0
    }
}
