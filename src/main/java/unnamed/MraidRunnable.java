/*
 * Runs one of two actions on an MRAIDView, chosen by mode. Mode 0 closes the view according to its
 * integer state. Any other mode restores the host activity's orientation, window flags and action
 * bar or title bar from values saved in the view. The close path posts a mode 1 runnable to the
 * view's handler, so the restore runs after the expanded layout has been removed and cleared.
 */
package unnamed;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.opera.ad.mraid.MRAIDView;

public final class MraidRunnable implements Runnable {
    public final int mode;
    public final MRAIDView view;

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.mode;
        MRAIDView mraidView = this.view;
        switch (i) {
            case 0:
                int state = mraidView.state;
                // States 0 and 4, and state 1 on a non-interstitial view, need no closing and
                // return at once.
                if (state == 0) {
                    return;
                }
                boolean interstitial = mraidView.isInterstitial;
                if (state == 1 && !interstitial) {
                    return;
                }
                if (state == 4) {
                    return;
                }
                Handler handler = mraidView.handler;
                // After the checks above, this block is entered only for state 1 on an
                // interstitial or for state 2.
                if (state == 1 || state == 2) {
                    // An interstitial in state 1 moves to state 4. Its web view loses both clients
                    // and loads about:blank before a MraidViewTask is posted.
                    if (state == 1 && interstitial) {
                        mraidView.state = 4;
                        WebView webView = mraidView.webView;
                        if (webView != null) {
                            webView.setWebChromeClient(null);
                            mraidView.webView.setWebViewClient(null);
                            mraidView.webView.loadUrl("about:blank");
                        }
                        handler.post(new MraidViewTask(mraidView, 16));
                    } else if (state == 2 || state == 3) {
                        mraidView.state = 1;
                    }
                    mraidView.closing = true;
                    mraidView.expandedLayout.removeAllViews();
                    // The expanded layout is removed from the activity's root view only when that
                    // root is found, but the layout and close-region fields are cleared either
                    // way.
                    ViewGroup rootView = (ViewGroup) ViewHelpers.findRootView(mraidView.activity, mraidView);
                    if (rootView != null) {
                        rootView.removeView(mraidView.expandedLayout);
                    }
                    mraidView.expandedLayout = null;
                    mraidView.expandedCloseRegion = null;
                    handler.post(new MraidRunnable(mraidView, 1));
                    WebView webView2 = mraidView.secondaryWebView;
                    // Without a secondary web view, the primary web view is put back into this
                    // view. Otherwise the secondary is destroyed, and the primary gets fresh
                    // chrome and view clients and becomes currentWebView again.
                    if (webView2 == null) {
                        MRAIDView.MraidWebView primaryWebView = mraidView.webView;
                        if (primaryWebView != null) {
                            mraidView.addView(primaryWebView);
                        }
                    } else {
                        webView2.setWebChromeClient(null);
                        mraidView.secondaryWebView.setWebViewClient(null);
                        mraidView.secondaryWebView.destroy();
                        mraidView.secondaryWebView = null;
                        mraidView.webView.setWebChromeClient(new MRAIDView.MraidWebChromeClient());
                        mraidView.webView.setWebViewClient(mraidView.new MraidWebViewClient());
                        mraidView.currentWebView = mraidView.webView;
                    }
                    handler.post(new PendingTask(mraidView, 13));
                    return;
                }
                if (state == 3) {
                    mraidView.state = 1;
                    mraidView.closing = true;
                    throw null;
                }
                return;
            default:
                // The restore needs an activity, and the orientation is reset only when it differs
                // from the saved originalOrientation.
                Activity activity = mraidView.activity;
                if (activity != null) {
                    if (activity.getRequestedOrientation() != mraidView.originalOrientation) {
                        activity.setRequestedOrientation(mraidView.originalOrientation);
                    }
                    if (!mraidView.wasFullscreen) {
                        // 1024 and 2048 are the WindowManager FLAG_FULLSCREEN and
                        // FLAG_FORCE_NOT_FULLSCREEN bits. Full screen is cleared unless it was on
                        // before, and force-not-full-screen is set again if it had been set.
                        activity.getWindow().clearFlags(1024);
                    }
                    if (mraidView.wasForceNotFullscreen) {
                        activity.getWindow().addFlags(2048);
                    }
                    // When the action bar was visible it is shown again and the title bar is left
                    // alone. Otherwise the saved titleBar visibility is reapplied if a title bar
                    // exists.
                    if (mraidView.wasActionBarVisible) {
                        ActionBar actionBar = activity.getActionBar();
                        if (actionBar != null) {
                            actionBar.show();
                            return;
                        }
                        return;
                    }
                    View titleBar = mraidView.titleBar;
                    if (titleBar != null) {
                        titleBar.setVisibility(mraidView.titleBarVisibility);
                        return;
                    }
                    return;
                }
                return;
        }
    }

    public MraidRunnable(MRAIDView mraidView, int i) {
        this.mode = i;
        this.view = mraidView;
    }
}
