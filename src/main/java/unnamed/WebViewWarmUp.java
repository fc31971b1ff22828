/*
 * LazyValue whose create calls the default user agent lookup and CookieManager.getInstance only
 * for their side effects, swallowing exceptions and returning null.
 */
package unnamed;

import android.os.Handler;
import android.webkit.CookieManager;
import android.webkit.WebSettings;

public final class WebViewWarmUp extends LazyValue {

    @Override
    public final Object create() {
        Handler mainThread = MainThread.handler;

        try {
            WebSettings.getDefaultUserAgent(AppServices.getAppContext());
            CookieManager.getInstance();
        } catch (Exception e) {
            // Warm-up failures are ignored
        }
        return null;
    }
}
