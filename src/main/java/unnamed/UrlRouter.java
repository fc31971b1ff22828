/*
 * Handles ad click URLs by choosing how to open each one. Play Store links go to the store app,
 * app-scheme links become VIEW intents, other non-web schemes are parsed as browsable intent URIs,
 * and web URLs load in a WebView whose client hands intent URLs to external apps. startIntent is
 * the shared launch path: it uses the Activity found from anchorView when there is one, and
 * otherwise starts from context with an added flag. download queues a file into public Downloads
 * through DownloadManager. openUrl either builds a ClickTracker on an attached anchor view or
 * starts a VIEW intent.
 */
package unnamed;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.URLUtil;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.URISyntaxException;
import java.util.List;
import java.util.WeakHashMap;

public final class UrlRouter implements UrlHandler {
    public final Context context;
    public final AdViewBase listener;
    /**
     * Optional and set by callers; when it is null or detached, startIntent launches from context
     * and openUrl skips the ClickTracker path.
     */
    public View anchorView;
    /**
     * handleUrl only checks it for null, and a non-null value switches on the custom user agent;
     * openUrl also passes it to ClickTracker.
     */
    public final Mapper userAgentProvider;

    /**
     * WebView subclass that handleUrl creates for each web URL; nothing in this class attaches it
     * to a view hierarchy.
     */
    public final class HiddenWebView extends WebView {
        public HiddenWebView(Context context) {
            super(context);
        }
    }

    /**
     * Each navigation first goes to openExternalApp; the default handling, which lets the WebView
     * load the page, runs only when that returns false.
     */
    public final class UrlWebViewClient extends WebViewClient {
        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return openExternalApp(request.getUrl().toString()) ||
                    super.shouldOverrideUrlLoading(view, request);
        }

        /**
         * The String overload applies the same rule for the older form of the callback.
         */
        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            return openExternalApp(url) ||
                    super.shouldOverrideUrlLoading(view, url);
        }

        /**
         * Returning true tells the system the lost renderer was handled, which keeps the app
         * process alive; ViewUtils4.destroyWebView receives the view and the detail.
         */
        @Override
        public final boolean onRenderProcessGone(WebView webView, RenderProcessGoneDetail detail) {
            ViewUtils4.destroyWebView(webView, detail);
            return true;
        }
    }

    public UrlRouter(Context context, AdViewBase listener, Mapper func) {
        this.context = context;
        this.listener = listener;
        this.userAgentProvider = func;
    }

    /**
     * Tries the branches in order, so a Play Store URL never reaches the scheme checks. The first
     * three branches catch their own launch errors, so a failed launch still returns true.
     */
    @Override
    public final boolean handleUrl(String url) {
        Exception exception;

        Context context = this.context;
        // Used only when the store app is installed; otherwise, and for a null url, the later
        // checks decide.
        if (url != null && "play.google.com".equals(Uri.parse(url).getHost()) && AdCacheUtils.isPackageInstalled(context, "com.android.vending")) {
            try {
                Intent intent = new Intent("android.intent.action.VIEW");
                // A context that is not an Activity gets the same flag that startIntent adds when
                // it has no Activity.
                if (!(context instanceof Activity)) {
                    intent.addFlags(268435456);
                }
                intent.setData(Uri.parse(url));
                // Restricting the intent to the store package means the store app handles the
                // link, not a browser.
                intent.setPackage("com.android.vending");
                context.startActivity(intent);
            } catch (Exception e) {
                exception = e;
            }
        } else if (IntentUtils.isAppScheme(url)) {
            try {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                // An app link that no activity can resolve is dropped, and true is still returned.
                if (IntentUtils.canResolve(context, intent)) {
                    startIntent(intent);
                }
            } catch (Exception e) {
                exception = e;
            }
        } else if (!URLUtil.isHttpUrl(url) && !URLUtil.isHttpsUrl(url) && !URLUtil.isAboutUrl(url) && !URLUtil.isFileUrl(url) && !URLUtil.isDataUrl(url)) {
            try {
                startIntent(parseBrowsableIntent(url));
            } catch (Exception e) {
                exception = e;
            }
        } else {
            // Web URLs load in a new WebView; each redirect of the page passes through
            // UrlWebViewClient, which can hand an intent URL to an app.
            WebView webView = new HiddenWebView(context);
            WebSettings settings = webView.getSettings();
            // JavaScript stays on so script redirects run, while new windows, images, geolocation,
            // and content and file access are turned off.
            settings.setSupportMultipleWindows(false);
            settings.setJavaScriptEnabled(true);
            settings.setJavaScriptCanOpenWindowsAutomatically(false);
            settings.setBlockNetworkImage(true);
            settings.setGeolocationEnabled(false);
            settings.setAllowContentAccess(false);
            settings.setAllowFileAccess(false);
            // The default user agent string goes through WebViewHelper.buildUserAgent, and its
            // result replaces the default.
            if (this.userAgentProvider != null) {
                String userAgent = settings.getUserAgentString();
                int current = AppConfig.version;
                settings.setUserAgentString(WebViewHelper.buildUserAgent(userAgent));
            }
            webView.setWebViewClient(new UrlWebViewClient());
            webView.loadUrl(url);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        return true;
    }

    /**
     * Asks DownloadManager to fetch str into the public Downloads directory, using a name taken
     * from the URL or else str2.
     */
    @Override
    public final boolean download(String str, String str2) {
        List trustedDomains = AdCacheUtils.trustedDomains;
        Context context = ((ContextSource.AccountHolder) null).holder.context;
        boolean hasPermission = false;
        try {
            if (ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
                hasPermission = true;
            }
        } catch (RuntimeException exp) {
        }
        // If the permission is missing, or the check throws, nothing is queued, but the listener
        // is still notified below.
        if (hasPermission) {
            try {
                Uri uri = Uri.parse(str);
                DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                if (downloadManager != null) {
                    DownloadManager.Request request = new DownloadManager.Request(uri);
                    // A name extracted from the URL takes priority; str2 is used only when
                    // extraction gives an empty or null name.
                    String extractFileName = AdCacheUtils.extractFileName(str);
                    if (!TextUtils.isEmpty(extractFileName)) {
                        str2 = extractFileName;
                    }
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, str2);
                    // The request is marked as an Android package archive regardless of what the
                    // URL points to.
                    request.setMimeType("application/vnd.android.package-archive");
                    request.setVisibleInDownloadsUi(true);
                    request.allowScanningByMediaScanner();
                    request.setTitle("Downloading " + str2);
                    // The id returned by enqueue is saved through AdCacheUtils.saveLong under the
                    // key reference.
                    AdCacheUtils.saveLong("reference", downloadManager.enqueue(request));
                }
            } catch (Exception e) {
                e.printStackTrace();
                e.getMessage();
            }
        }

        // onAdShown runs whether or not a request was queued.
        AdViewBase adViewBase = this.listener;
        if (adViewBase != null) {
            adViewBase.onAdShown();
        }
        return true;
    }

    @Override
    public final boolean handleUrlOverride(String url) {
        return openExternalApp(url);
    }

    /**
     * Parses an intent: URI, then adds the browsable category and clears any explicit component
     * and selector, so the intent can resolve only to activities that accept browsable launches. A
     * malformed URI throws URISyntaxException.
     */
    private static Intent parseBrowsableIntent(String url) throws URISyntaxException {
        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        intent.setSelector(null);
        return intent;
    }

    /**
     * Starts from the Activity found for anchorView when there is one; otherwise adds the same
     * flag as handleUrl and starts from context.
     */
    public final void startIntent(Intent intent) {
        Activity activity = anchorView != null ? ViewUtils4.findActivity(anchorView) : null;
        if (activity != null) {
            activity.startActivity(intent);
        } else {
            intent.addFlags(268435456);
            context.startActivity(intent);
        }
    }

    /**
     * Every path returns true, including when an exception is caught.
     */
    @Override
    public final boolean openUrl(String url) {
        boolean result;
        try {
            View view = anchorView;
            if (view != null) {
                WeakHashMap<View, ViewPropertyAnimatorCompat> animatorMap = ViewCompat.sViewPropertyAnimatorMap;
                // On an attached view, a ClickTracker is created for the URL with listener as its
                // ad, then onAdHidden is called and no intent is started.
                if (view.isAttachedToWindow()) {
                    ClickTracker createWithEvent = ClickTracker.create(context, url, anchorView, userAgentProvider);
                    createWithEvent.ad = listener;

                    AdViewBase adViewBase = this.listener;
                    if (adViewBase != null) {
                        adViewBase.onAdHidden();
                        return true;
                    }
                    return true;
                }
            }

            // A missing or detached anchor view falls through to a plain VIEW intent.
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            startIntent(intent);
            result = true;
        } catch (Exception exp) {
            result = true;
        }
        return result;
    }

    /**
     * Returns true only for an intent-scheme URL whose browsable intent resolves and is started;
     * any other scheme, or a parse or launch failure, returns false, so the WebView loads the URL
     * itself.
     */
    public final boolean openExternalApp(String url) {
        try {
            // Parsing happens before the scheme check, so a malformed URL reaches the catch and
            // returns false.
            Intent intent = parseBrowsableIntent(url);
            if (IntentUtils.isIntentScheme(url) && IntentUtils.canResolve(context, intent)) {
                startIntent(intent);
                return true;
            }
        } catch (Exception exp) {
        }
        return false;
    }
}
