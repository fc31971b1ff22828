// Stand-in for the ad SDK's (AdX) Open Measurement session of one kind of ad view; measurement is not available.
package unnamed;

import android.webkit.WebView;

public class WebViewAdSession extends AdSession {
    public WebViewAdSession(WebView adView, String referenceId, AdStats params) {
    }
}
