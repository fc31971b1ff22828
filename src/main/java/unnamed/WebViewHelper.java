/*
 * Static WebView support: it builds the app's user agent from the platform default, registers web
 * views with the ads SDK and handles renderer loss. registerWebView runs a one-time setup behind
 * initialized that creates a preloaded view using the shared baseClient. enableRenderSafety wraps
 * web view clients in DelegatingWebViewClient, which forwards callbacks to the old client and
 * falls back to handleRenderProcessGone when that client leaves a renderer loss unhandled. All
 * state is static and shared across callers.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SafeBrowsingResponse;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.MobileAds;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class WebViewHelper {

    @NonNull
    public static final Set<Activity> activities = new HashSet<>();

    public static volatile boolean initialized;

    /** The WebView database folder, set by SportsApplication at start. */
    public static String databasePath;
    public static String userAgent;

    public static String fallbackUserAgent;

    /**
     * Created by the first registerWebView call when still null, with baseClient as its client and
     * HIGH render priority.
     */
    public static WebView preloadedWebView;

    // Cached user agent pieces: [0] AppleWebKit version, [1] browser version,
    // [2] Chrome version (may be null), [3] WebView marker.
    public static String[] userAgentParts;

    public static void enableRenderSafety(@NonNull View root) {
        // WebView.getWebViewClient and onRenderProcessGone exist only from API 26, so older
        // devices are left unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
            return;

        // Each web view's client is wrapped once, so a renderer loss in any of them is handled.
        ViewUtils.forEachView(root, WebView.class, webView -> {
            WebViewClient client = webView.getWebViewClient();
            // Clients implementing ClientMarker already handle renderer loss, including earlier
            // wrappers, so repeated calls on the same tree do not stack wrappers.
            if (!(client instanceof ClientMarker)) {
                webView.setWebViewClient(new DelegatingWebViewClient(client));
            }
        });
    }

    @NonNull
    public static String buildUserAgent(@NonNull String defaultUserAgent) {
        String[] parts = userAgentParts;
        // Parsing happens only while userAgentParts is null. Later calls reuse the cached parts
        // and ignore their argument.
        if (parts == null) {
            userAgentParts = new String[4];
            Matcher webKitMatcher = Pattern.compile("AppleWebKit/([\\d\\.]+)").matcher(defaultUserAgent);
            if (webKitMatcher.find()) {
                userAgentParts[0] = webKitMatcher.group(1);
            } else {
                userAgentParts[0] = "534.24";
            }
            // Group 2 is taken because group 1 captures the word Version or Release.
            Matcher versionMatcher = Pattern.compile("(Version|Release)/([\\d\\.]+)").matcher(defaultUserAgent);
            if (versionMatcher.find()) {
                userAgentParts[1] = versionMatcher.group(2);
            } else {
                userAgentParts[1] = "4.01";
            }
            // Without a Chrome token, slot 2 stays null, so chromePart and the marker both come
            // out empty.
            Matcher chromeMatcher = Pattern.compile("Chrome/([\\d\\.]+)").matcher(defaultUserAgent);
            if (chromeMatcher.find()) {
                userAgentParts[2] = chromeMatcher.group(1);
                userAgentParts[3] = "; wv";
            } else {
                userAgentParts[3] = "";
            }
        }
        String chromePart = userAgentParts[2] != null ? " Chrome/" + userAgentParts[2] : "";
        String release = Build.VERSION.RELEASE;
        // TextUtils.isEmpty covers null and empty, so each platform field falls back to a fixed
        // value instead of printing a blank.
        String androidVersion = TextUtils.isEmpty(release) ? "2.2" : release;
        String model = Build.MODEL;
        String deviceModel = TextUtils.isEmpty(model) ? "Unknown" : model;
        String buildId = Build.ID;
        String build = !TextUtils.isEmpty(buildId) ? buildId : "Unknown";
        String[] cached = userAgentParts;
        String webViewMarker = cached[3];
        String webKitVersion = cached[0];
        // The WebKit version fills both the AppleWebKit slot and the Safari slot.
        return String.format("Mozilla/5.0 (Linux; U; Android %s; %s Build/%s%s) AppleWebKit/%s (KHTML, like Gecko) Version/%s%s Mobile Safari/%s SPO/%s",
                androidVersion, deviceModel, build, webViewMarker, webKitVersion, cached[1], chromePart, webKitVersion, "3.0.1");
    }

    public static void registerWebView(@NonNull WebView view) {
        // The ads SDK gets the view so ads shown in its pages are attributed to the app.
        MobileAds.registerWebView(view);
        // Later calls only do the ads registration above.
        if (initialized) {
            return;
        }
        // The flag is set before the preloaded view exists, so the recursive registerWebView call
        // below only registers that view with the ads SDK and returns.
        initialized = true;
        Handler handler = MainThread.handler;
        if (preloadedWebView == null) {
            // Built from the application context, and given baseClient so a renderer loss in it
            // goes through handleRenderProcessGone.
            preloadedWebView = new WebView(AppServices.getAppContext());
            preloadedWebView.setWebViewClient(baseClient);
            registerWebView(preloadedWebView);
        }
        WebView webView = preloadedWebView;
        // Only the preloaded view gets HIGH priority; views passed in keep their own settings.
        WebSettings.RenderPriority priority = WebSettings.RenderPriority.HIGH;
        webView.getSettings().setRenderPriority(priority);
    }

    /**
     * A web view whose renderer is gone cannot be used again: it leaves the view tree and is
     * destroyed, and the page that held it shows without it.
     */
    public static void handleRenderProcessGone(@NonNull WebView view) {
        // Removal comes first because WebView expects to be detached from the view system before
        // destroy is called.
        ViewUtils.removeFromParent(view);
        view.destroy();
    }

    /**
     * Method-less marker; enableRenderSafety leaves any client implementing it in place.
     */
    public interface ClientMarker {
    }

    /**
     * Holds a supplier that reads the platform default user agent for the application context.
     */
    @NonNull
    public static final LazyValue.ValueHolder warmUpLoader =
            LazyValue.of(() -> WebSettings.getDefaultUserAgent(AppServices.getAppContext()));

    /**
     * A single field-less instance serves the preloaded view and is also exposed as defaultClient.
     */
    @NonNull
    public static final BaseWebViewClient baseClient = new BaseWebViewClient();

    @NonNull
    public static final BaseWebViewClient defaultClient;

    @NonNull
    public static final WebChromeClient defaultChromeClient;

    static {
        // The converted value is not kept.
        TimeUnit.SECONDS.toMillis(30L);
        // baseClient is declared above this block, so it is already set here and defaultClient
        // names the same instance.
        defaultClient = baseClient;
        defaultChromeClient = new WebChromeClient();
    }

    /**
     * Returning true tells WebView the app dealt with the lost renderer; returning false would let
     * the platform crash or kill the app process.
     */
    public static class BaseWebViewClient extends WebViewClient implements ClientMarker {

        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            handleRenderProcessGone(view);
            return true;
        }
    }

    /**
     * Extends BaseWebViewClient, so it is itself a ClientMarker and is never wrapped twice. Each
     * overridden callback goes straight to delegate, keeping the page's own loading, error and URL
     * handling.
     */
    public static final class DelegatingWebViewClient extends BaseWebViewClient {

        @NonNull
        public final WebViewClient delegate;

        public DelegatingWebViewClient(WebViewClient delegate) {
            this.delegate = delegate;
        }

        @Override
        public final void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            delegate.doUpdateVisitedHistory(view, url, isReload);
        }

        @Override
        public final void onFormResubmission(WebView view, Message dontResend, Message resend) {
            delegate.onFormResubmission(view, dontResend, resend);
        }

        @Override
        public final void onLoadResource(WebView view, String url) {
            delegate.onLoadResource(view, url);
        }

        @Override
        public final void onPageCommitVisible(WebView view, String url) {
            delegate.onPageCommitVisible(view, url);
        }

        @Override
        public final void onPageFinished(WebView view, String url) {
            delegate.onPageFinished(view, url);
        }

        @Override
        public final void onPageStarted(WebView view, String url, Bitmap favicon) {
            delegate.onPageStarted(view, url, favicon);
        }

        @Override
        public final void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
            delegate.onReceivedClientCertRequest(view, request);
        }

        @Deprecated
        @Override
        public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            delegate.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            delegate.onReceivedError(view, request, error);
        }

        @Override
        public final void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
            delegate.onReceivedHttpAuthRequest(view, handler, host, realm);
        }

        @Override
        public final void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            delegate.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public final void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
            delegate.onReceivedLoginRequest(view, realm, account, args);
        }

        @Override
        public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            delegate.onReceivedSslError(view, handler, error);
        }

        /**
         * The delegate gets the first say. A plain WebViewClient returns false by default, so the
         * view is then removed and destroyed. Both paths return true, so the app process is not
         * taken down.
         */
        @Override
        public final boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            if (delegate.onRenderProcessGone(view, detail)) {
                return true;
            }
            handleRenderProcessGone(view);
            return true;
        }

        @Override
        public final void onSafeBrowsingHit(WebView view, WebResourceRequest request, int threatType, SafeBrowsingResponse response) {
            delegate.onSafeBrowsingHit(view, request, threatType, response);
        }

        @Override
        public final void onScaleChanged(WebView view, float oldScale, float newScale) {
            delegate.onScaleChanged(view, oldScale, newScale);
        }

        @Deprecated
        @Override
        public final void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg) {
            delegate.onTooManyRedirects(view, cancelMsg, continueMsg);
        }

        @Override
        public final void onUnhandledKeyEvent(WebView view, KeyEvent event) {
            delegate.onUnhandledKeyEvent(view, event);
        }

        /**
         * The delegate's result is returned unchanged, so null still means WebView loads the
         * request itself.
         */
        @Override
        public final WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return delegate.shouldInterceptRequest(view, request);
        }

        @Deprecated
        @Override
        public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return delegate.shouldInterceptRequest(view, url);
        }

        @Override
        public final boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
            return delegate.shouldOverrideKeyEvent(view, event);
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return delegate.shouldOverrideUrlLoading(view, request);
        }

        @Deprecated
        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            return delegate.shouldOverrideUrlLoading(view, url);
        }
    }

}
