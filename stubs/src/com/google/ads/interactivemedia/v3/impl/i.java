// Stand-in for an internal class of the Interactive Media Ads (IMA) SDK; the SDK is not available, so no ad is ever loaded.
package com.google.ads.interactivemedia.v3.impl;

import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.ads.interactivemedia.v3.internal.zzfb;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import unnamed.AdSessionController;
import unnamed.SessionHandle;

/** The native measurement session controller over the ad page's web view: the obstructions it was told of. */
public class i extends AdSessionController {
    public final g bridge;
    public final WebView webView;
    public final zzfb config;
    public final ViewGroup container;
    public final HashSet<Object> f = new HashSet<>();
    public SessionHandle i;
    public final List<Object> reported = new ArrayList<>();

    public i(g bridge, WebView webView, zzfb config, ViewGroup container) {
        this.bridge = bridge;
        this.webView = webView;
        this.config = config;
        this.container = container;
    }

    public void a(List<?> obstructions) {
        reported.addAll(obstructions);
    }
}
