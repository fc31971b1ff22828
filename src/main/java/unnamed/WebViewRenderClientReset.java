/*
 * Removes the WebView's render-process client by setting it to null.
 */
package unnamed;

import android.webkit.WebView;

public final class WebViewRenderClientReset {
    public static void reset(WebView view) {
        view.setWebViewRenderProcessClient(null);
    }
}
