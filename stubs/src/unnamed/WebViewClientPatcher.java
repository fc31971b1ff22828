// Stand-in for the ads SDK's patch of WebView clients (wrapping a page's client); the SDK is not available.
package unnamed;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class WebViewClientPatcher {
    private WebViewClientPatcher() {
    }

    /** A client that is already patched. */
    public interface PatchedClient {
    }

    /** The client of a WebView that had none. */
    public static final WebViewClient defaultClient = new DefaultClient();

    public static final class DefaultClient extends WebViewClient implements PatchedClient {
    }

    /** Passes every call on to the page's own client. */
    public static final class WrappedClient extends WebViewClient implements PatchedClient {
        public final WebViewClient wrapped;

        public WrappedClient(WebViewClient wrapped) {
            this.wrapped = wrapped;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return wrapped.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            wrapped.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            wrapped.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            wrapped.onReceivedError(view, request, error);
        }
    }
}
