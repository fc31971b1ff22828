package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.opera.app.sports.browser.webview.BaseWebView;

/**
 * BrowserPage's browser view for non-article pages when it is asked for the native view: the page
 * in the platform's own WebView, as a WebContainer without native ad containers.
 */
public final class NativeBrowserView extends BaseWebView {
    public NativeBrowserView(@NonNull Context context) {
        super(context, null);
    }
}
