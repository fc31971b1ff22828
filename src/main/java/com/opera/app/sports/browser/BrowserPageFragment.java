/*
 * Hosts an article or web url in a stackable fragment. The page description is read lazily from
 * the fragment arguments as JSON, and createContentView builds an action bar plus one BrowserPage
 * that is reused when the view is rebuilt; onDestroy tears that page down. onCreate preloads an
 * interstitial for article pages and a splash for push-opened pages, and onDestroy tries to show
 * them once the page is gone, interstitial first. Back presses walk the web history before
 * closing, and a CloseListener, registered on the EventBus from onCreate to onDestroy, closes the
 * page on ad events while it is visible.
 */
package com.opera.app.sports.browser;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import com.opera.app.sports.R;
import com.opera.app.sports.ads.AdsFacade;
import com.opera.app.sports.ads.PageAdSection;
import com.opera.app.sports.browser.webview.BaseWebView;
import com.opera.app.sports.browser.webview.BrowserPage;
import com.opera.app.sports.browser.webview.ErrorPage;

import unnamed.NewsFeedbackTracker.AdEvent;
import unnamed.AdHandle;
import unnamed.AdLoadOptions;
import unnamed.AnalyticsLogger;
import unnamed.AppServices;
import unnamed.CallbackHub;
import unnamed.ClickListenerAdapter;
import unnamed.ClickRouter;
import unnamed.EventBus;
import unnamed.EventEntranceDialog;
import unnamed.EventEntranceSettings;
import unnamed.MainThread;
import unnamed.OnEvent;
import unnamed.NewsFeedAdsController;
import unnamed.BackPressHandler;
import unnamed.ErrorPageListener;
import unnamed.BaseFragment;
import unnamed.ViewUtils;
import unnamed.WebContainer;
import unnamed.StackableFragment;

public class BrowserPageFragment extends BaseFragment implements BackPressHandler, StackableFragment {

    public static final int DEFAULT_STATE = 0;

    /**
     * Created on the first createContentView call and kept across view rebuilds; onDestroy
     * destroys its web views and ad holders and then sets it to null.
     */
    public BrowserPage browserPage;
    /**
     * Cache filled by getPageInfo, so read it through that method: it stays null until the
     * arguments have been parsed.
     */
    public BrowserPageInfo pageInfo;
    /**
     * Registered in onCreate and unregistered in onDestroy, and null outside that span.
     */
    public CloseListener eventListener;
    /** Set by close(), so the fragment is removed once. */
    public boolean closing;

    @Override
    @NonNull
    public final View createContentView(@NonNull LayoutInflater inflater, ViewGroup container,
                                        Bundle savedInstanceState) {
        LinearLayout contentView = new LinearLayout(inflater.getContext());
        contentView.setOrientation(LinearLayout.VERTICAL);
        BrowserPageInfo pageInfo = getPageInfo();
        // H5 pages get the action bar layout with a title; every other origin, or no page info at
        // all, gets the plain one.
        int layoutId = pageInfo != null && pageInfo.origin == OpenUrlOperation.Origin.H5 ?
                R.layout.action_bar_title_with_bg : R.layout.action_bar_with_bg;
        View actionBar = inflater.inflate(layoutId, contentView, true);

        // Only article pages show the share button and log a news_detail screen view carrying the
        // article title; other pages keep the end button's space but hide it.
        if (pageInfo != null && pageInfo.article != null) {
            ImageView shareBtn = (ImageView) actionBar.findViewById(R.id.end_button);
            shareBtn.setImageResource(R.drawable.ic_fragment_share);
            shareBtn.setVisibility(View.VISIBLE);
            shareBtn.setOnClickListener(new ClickListenerAdapter(new ClickRouter(5, this, pageInfo)));

            Bundle args = new Bundle();
            args.putString("title", pageInfo.article.title);
            AnalyticsLogger.logScreenView(args, "news_detail");
        } else {
            actionBar.findViewById(R.id.end_button).setVisibility(View.INVISIBLE);
        }

        if (pageInfo != null && pageInfo.origin == OpenUrlOperation.Origin.ACTIVITY) {
            actionBar.findViewById(R.id.action_bar_content).setVisibility(View.GONE);
        }

        // The page is built only once, so when the view is recreated the existing page, with its
        // loaded content, moves into the new container.
        if (browserPage == null) {
            boolean needPreload = true;
            if (pageInfo != null) {
                String url = pageInfo.url;
                // Preloading is turned off for the fixed about-us url prefix and for H5 and
                // ACTIVITY origins; with no page info the flag stays true.
                if (url.startsWith("https://www.sportsclub.example/about-us") ||
                        pageInfo.origin == OpenUrlOperation.Origin.H5 ||
                        pageInfo.origin == OpenUrlOperation.Origin.ACTIVITY) {
                    needPreload = false;
                }
            }
            FragmentActivity activity = getActivity();
            BrowserPage page = (BrowserPage) inflater.inflate(R.layout.browser_page, contentView, false);
            page.mUseNativeView = false;
            // A preloaded page is marked to attach on create, and any web container the freshly
            // inflated page already holds is released.
            if (needPreload) {
                page.mAttachOnCreate = true;
                WebContainer browserView = page.mBrowserView;
                if (browserView != null) {
                    browserView.release();
                }
            }
            page.mHostActivity = activity;
            browserPage = page;

            if (pageInfo != null) {
                browserPage.openArticle(pageInfo.url, pageInfo.article, pageInfo.origin);
            }
        }

        // Detaches the reused page from the previous content view, since addView throws when the
        // child still has a parent.
        ViewUtils.removeFromParent(browserPage);
        ViewUtils.removeFromParent(browserPage);
        contentView.addView(browserPage, ViewUtils.createMatchParentParams());
        return contentView;
    }

    /**
     * Parses the browser_page_info argument on the first successful call and caches the result;
     * missing arguments or an empty string return null without caching, so later calls try again.
     */
    public final BrowserPageInfo getPageInfo() {
        if (pageInfo == null) {
            Bundle args = getArguments();
            String json = args != null ? args.getString("browser_page_info") : null;
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            pageInfo = BrowserPageInfo.fromJson(json);
        }
        return pageInfo;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        eventListener = new CloseListener();
        EventBus.register(eventListener);

        AdsFacade ads = AppServices.getAdsFacade();
        BrowserPageInfo pageInfo = getPageInfo();
        // Article pages preload an interstitial unless ads are disabled or the
        // interstitial_ad_disabled remote-config flag is set; with a null handle nothing is
        // loaded.
        if (pageInfo != null && pageInfo.article != null) {
            FragmentActivity activity = getActivity();
            if (!AdsFacade.isAdsDisabled() && !FirebaseRemoteConfig.getInstance().getBoolean("interstitial_ad_disabled")) {
                AdHandle handle = ads.getInterstitialAd(activity);
                if (handle != null) {
                    AdLoadOptions options = new AdLoadOptions(handle.placement);
                    handle.controller.load(options);
                }
            }
        }
        // Reads the field directly because getPageInfo above has already cached it whenever the
        // arguments hold page info; push-opened pages preload the splash that onDestroy may show.
        if (this.pageInfo != null && this.pageInfo.origin == OpenUrlOperation.Origin.PUSH) {
            FragmentActivity activity = getActivity();
            if (!AdsFacade.isAdsDisabled() && !FirebaseRemoteConfig.getInstance().getBoolean("splash_ad_disabled")) {
                AdHandle handle = ads.getPushSplashAd(activity);
                if (handle != null) {
                    AdLoadOptions options = new AdLoadOptions(handle.placement);
                    handle.controller.load(options);
                }
            }
        }
    }

    @Override
    public final String getTitle() {
        BrowserPageInfo pageInfo = getPageInfo();
        // An empty title is reported as null, the same as no page info.
        return pageInfo != null && !TextUtils.isEmpty(pageInfo.title) ? pageInfo.title : null;
    }

    @Override
    public final void onBackPressed() {
        // Back first steps back in the web view's history; only when no history is left, or there
        // is no web view, does the page close.
        if (browserPage != null && browserPage.mBrowserView != null &&
                browserPage.mBrowserView.canGoBack()) {
            if (browserPage.mBrowserView != null) {
                browserPage.mBrowserView.goBack();
            }
        } else {
            close();
        }
    }

    /**
     * True once close() has run or the fragment manager is already removing this fragment, so a
     * second close or an ad event during removal does nothing.
     */
    public final boolean isClosing() {
        return closing || isRemoving();
    }

    /**
     * Takes this page off its fragment manager's back stack (MainActivity adds it with a back-stack entry), once: the
     * page is destroyed, so leaving it may show the interstitial or the push-back splash.
     */
    public final void close() {
        // A fragment that is not added has no parent fragment manager to pop from, and
        // getParentFragmentManager would throw, so it is skipped.
        if (isClosing() || !isAdded()) {
            return;
        }
        closing = true;
        getParentFragmentManager().popBackStack();
    }

    @Override
    public final void onDestroy() {
        BrowserPage page = browserPage;
        if (page != null) {
            // mDestroyed makes this teardown run once per page; each web container and ad holder
            // is destroyed or released and its reference cleared.
            if (!page.mDestroyed) {
                page.mDestroyed = true;
                WebContainer browserView = page.mBrowserView;
                if (browserView != null) {
                    // The page listeners are cleared before the views are destroyed, so the web
                    // view no longer calls into this page.
                    BaseWebView webView = browserView.getWebView();
                    if (webView != null) {
                        webView.listeners.clear();
                    }
                    ViewUtils.removeFromParent(browserView.getView());
                    browserView.destroy();
                }
                page.mBrowserView = null;
                // The pending container is detached and destroyed like the main one, so neither
                // web view outlives the page.
                WebContainer secondaryView = page.mPendingBrowserView;
                if (secondaryView != null) {
                    ViewUtils.removeFromParent(secondaryView.getView());
                    secondaryView.destroy();
                }
                ErrorPage errorPage = page.mErrorPage;
                // The error page's listener is removed from the network monitor and cleared, so it
                // gets no network changes after the page is gone.
                ErrorPageListener networkListener = errorPage.getNetworkListener();
                if (networkListener != null) {
                    AppServices.getNetworkStateMonitor().removeListener(networkListener);
                    errorPage.setNetworkListener(null);
                }
                page.mPendingBrowserView = null;
                page.mArticle = null;
                page.mListener = null;
                NewsFeedAdsController topAds = page.mTopAdHolder;
                if (topAds != null) {
                    topAds.releaseAds();
                    page.mTopAdHolder = null;
                }
                NewsFeedAdsController bottomAds = page.mBottomAdHolder;
                if (bottomAds != null) {
                    bottomAds.releaseAds();
                    page.mBottomAdHolder = null;
                }
            }
            browserPage = null;
        }
        // Unregistering here ends the CloseListener's span, so ad events after destruction no
        // longer reach this fragment.
        if (eventListener != null) {
            EventBus.unregister(eventListener);
            eventListener = null;
        }
        BrowserPageInfo pageInfo = getPageInfo();
        // Once the page is gone, an article page first tries the interstitial; only if that is not
        // shown does a push-opened page try the splash, and the splash is skipped while an earlier
        // show has left splashPending set.
        if (pageInfo != null && pageInfo.article != null && !showInterstitial(getActivity())) {
            if (this.pageInfo != null && this.pageInfo.origin == OpenUrlOperation.Origin.PUSH) {
                AdsFacade ads = AppServices.getAdsFacade();
                FragmentActivity activity = getActivity();
                if (!AdsFacade.isAdsDisabled() && !FirebaseRemoteConfig.getInstance().getBoolean("splash_ad_disabled")
                        && !ads.splashPending) {
                    // Null when the config has no push-splash placement or its caps refuse a show.
                    AdHandle handle = ads.getPushSplashAd(activity);
                    if (handle != null) {
                        CallbackHub callbacks = new CallbackHub(28);
                        // A successful show marks the splash as pending, so other push pages
                        // destroyed meanwhile skip their own splash until the timeout below runs.
                        if (AdsFacade.showAd(activity, handle, ads.visibilityTracker, ads.splashSlot, callbacks)) {
                            Runnable splashTimeout = ads.splashResetRunnable;
                            // Cancelled before it is posted, so only one timeout stays pending;
                            // it clears splashPending again.
                            MainThread.cancel(splashTimeout);
                            MainThread.postDelayed(splashTimeout, AdsFacade.RETRY_DELAY_MS);
                            ads.splashPending = true;
                        }
                    }
                }
            }
        }
        // The superclass is destroyed last, after the page, listener and ads have been handled.
        super.onDestroy();
    }

    @Override
    public final void onVisibilityChanged(boolean disableShowingAd) {
        // Passes the flag as given to the top and bottom page ad sections. When it is true on an
        // article page, the event entrance launcher may show its NEWS_DETAIL dialog in the child
        // fragment manager.
        super.onVisibilityChanged(disableShowingAd);
        BrowserPage page = browserPage;
        if (page != null) {
            NewsFeedAdsController topAds = page.mTopAdHolder;
            if (topAds != null) {
                PageAdSection section = topAds.getPageAds();
                if (section != null) {
                    section.setActive(disableShowingAd);
                }
            }
            NewsFeedAdsController bottomAds = page.mBottomAdHolder;
            if (bottomAds != null) {
                PageAdSection section = bottomAds.getPageAds();
                if (section != null) {
                    section.setActive(disableShowingAd);
                }
            }
        }

        if (disableShowingAd) {
            BrowserPageInfo pageInfo = getPageInfo();
            if (pageInfo != null && pageInfo.article != null) {
                EventEntranceDialog.EntryDialogLauncher.INSTANCE.showIfEligible(
                        getChildFragmentManager(), EventEntranceSettings.Placement.NEWS_DETAIL);
            }
        }
    }

    /**
     * Shows the interstitial when its frequency caps allow one and an ad is ready; the placement
     * serves full-screen ads only, so no fragment is built for other ads.
     */
    private static boolean showInterstitial(FragmentActivity activity) {
        // Returns true only when an interstitial handle was obtained and showAd reported success;
        // the callback passed ignores its ad and returns null.
        AdsFacade ads = AppServices.getAdsFacade();
        AdHandle handle = ads.canShowInterstitial() ? ads.getInterstitialAd(activity) : null;
        return handle != null
                && AdsFacade.showAd(activity, handle, ads.visibilityTracker, ads.interstitialSlot, ad -> null);
    }

    /**
     * Inner class, so its handler can read this fragment's closing state and visibility;
     * registered in onCreate.
     */
    public final class CloseListener {
        public CloseListener() {
        }

        @OnEvent
        public void onAdEvent(@NonNull AdEvent event) {
            // Any AdEvent closes the page, but only once and only while it is visible; events that
            // arrive during removal or while hidden are ignored.
            if (isClosing()) {
                return;
            }

            if (!visible) {
                return;
            }

            close();
        }
    }
}
