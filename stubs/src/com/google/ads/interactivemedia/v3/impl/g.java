// Stand-in for an internal class of the Interactive Media Ads (IMA) SDK; the SDK is not available, so no ad is ever loaded.
package com.google.ads.interactivemedia.v3.impl;

import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

/** The bridge to the SDK's ad page: its core config (e; none in the stand-in), its web view, and the messages sent to it. */
public class g {
    public static class Page {
        public WebView a;
    }

    public Object e;
    public final Page b = new Page();
    public final List<JavaScriptMessage> sent = new ArrayList<>();

    public void e(JavaScriptMessage message) {
        sent.add(message);
    }
}
