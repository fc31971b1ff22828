// Plain stand-in for com.google.android.gms.ads.MobileAds (Google Mobile Ads SDK, play-services-ads);
// only the members the app calls. No ad is served through it: the SDK is not rebuilt.
package com.google.android.gms.ads;

import android.content.Context;
import android.webkit.WebView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class MobileAds {
    private static boolean initialized;
    private static final List<WeakReference<WebView>> registeredWebViews = new ArrayList<>();

    private MobileAds() {
    }

    public static synchronized void initialize(Context context) {
        initialized = true;
    }

    public static synchronized boolean isInitialized() {
        return initialized;
    }

    /** Keeps the view (weakly) as one whose in-page ads the SDK would attribute. */
    public static synchronized void registerWebView(WebView webView) {
        if (webView == null) {
            throw new IllegalArgumentException("The webview to be registered cannot be null.");
        }
        registeredWebViews.add(new WeakReference<>(webView));
    }

    /** The registered views still alive. */
    public static synchronized List<WebView> getRegisteredWebViews() {
        List<WebView> views = new ArrayList<>();
        for (WeakReference<WebView> ref : registeredWebViews) {
            WebView view = ref.get();
            if (view != null) {
                views.add(view);
            }
        }
        return views;
    }
}
