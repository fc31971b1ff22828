/*
 * Tracks load progress for an export page and stamps the shared state with the time of every
 * progress update. Once progress reaches 50, it injects a script that navigates to a custom-scheme
 * URL when the page's load event fires. A flag in the state keeps this to at most one injection
 * per state object.
 */
package unnamed;

import android.webkit.WebView;

/**
 * Chrome client that injects a load hook into the export page once loading has reached half
 * of the page.
 */
public final class ExportPageProgressClient extends WebViewClients.ChromeClient {

    private static final int PROGRESS_FINISH = 50;

    private static final String END_URL_HACK = "javascript:function onExportPageLoaded() {" +
            "    window.location = 'operaadx://FINISHED';" +
            "}" +
            "window.addEventListener('load', function() {" +
            "    onExportPageLoaded();" +
            "}, false);";

    public final ExportPage.State mState;

    public ExportPageProgressClient(ExportPage.State state) {
        mState = state;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        ExportPage.State state = mState;
        // The timestamp is refreshed on every progress callback, including those after the hook is
        // injected.
        state.progressTimestamp = System.currentTimeMillis();
        // Injection also requires the AdCacheUtils.alwaysTrue value to be false. When it is true,
        // the hook is never injected.
        if (!state.finishHookInjected
              && !(Boolean) AdCacheUtils.alwaysTrue.get()
              && newProgress >= PROGRESS_FINISH) {
            view.loadUrl(END_URL_HACK);
            // The flag is set after loadUrl, so later callbacks such as 60 and then 100 do not
            // inject the script again.
            state.finishHookInjected = true;
        }
    }
}
