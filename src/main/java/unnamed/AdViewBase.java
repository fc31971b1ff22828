/*
 * An abstract ad view that turns taps on its content into click reporting and URL opening, and
 * fires the ad's tracker URLs for impressions, clicks and other events. Setters run first, then
 * bindAdType, which reads adContainer, ctaView and clickableViews as they are at that moment. Taps
 * pass through a GestureDetector to onViewTapped and handleClick, then to trackClick and the
 * lazily built ClickUrlOpener. These paths share the impressed flag, the last touch position and
 * firstEventTracker, and setUpOmIdHelper supplies the adSession that clicks are also sent to.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.opera.ad.AdEventListener;
import com.opera.ad.entity.Macros;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class AdViewBase extends BaseFrameLayout implements View.OnClickListener, View.OnTouchListener, ImpressionTracker {
    @NonNull
    public final View rootView;
    /**
     * When set, an event is reported only if tryMark(ad, flag) returns true, with flag 1 for
     * impressions, 2 for clicks and 4 for any other event. When null, nothing is deduplicated.
     */
    public PromptDeduper firstEventTracker;
    public View adContainer;
    public Ad ad;
    public ClickContext clickContext;
    public UrlHandler adClickDelegate;
    public Mapper userAgentDelegate;
    public AdEventListener adEventListener;
    public View ctaView;
    public List<View> clickableViews;
    public String disclaimerPrivacy;
    public boolean impressed;
    public ClickUrlOpener fallbackClickDelegate;
    public AdSession adSession;
    public AdStats omIdParams;
    public List<NewsAdModel.LoadResult> adTrackersList;
    /**
     * Position of the last ACTION_UP seen by onTouch, in the touched view's coordinates, which
     * trackClick writes into click macros. Both stay 0 until the first such event.
     */
    public double touchX;
    public double touchY;
    /** What resume and the ad manager calls go through (TaskRunner kind 1); made with the view, as the SDK's banner view does. */
    public final AdViewDelegate delegate = new AdViewDelegate();
    @NonNull
    public final ImpressionMonitor impressionTracker;
    @NonNull
    public final Context context;
    @NonNull
    public final ViewVisibilityTracker.VisibilityChecker visibilityChecker;
    public static final int DEFAULT_FLAGS = 0;

    public AdViewBase(Context context, AdContentViews.ContentView contentView) {
        super(context, null, DEFAULT_FLAGS);
        View view = contentView;
        this.context = context;
        // When contentView is null, the abstract getContentView is called from this constructor,
        // before any subclass field initializers have run. At that point context is already set
        // but impressionTracker and visibilityChecker are still null, so getContentView must not
        // use them.
        if (contentView == null) {
            view = this.getContentView();
        }

        this.rootView = view;
        this.impressionTracker = new ImpressionMonitor(context);
        this.visibilityChecker = new ViewVisibilityTracker.VisibilityChecker();
        // Taps anywhere on the root view reach onViewTapped with the root view as the argument.
        this.setupTouchListeners(view);
    }

    @Override
    public final void onImpressionStart() {
        // Once true, trackView ignores every further view and isImpressionEnabled returns true; no
        // method here sets it back to false.
        this.impressed = true;
    }

    public abstract View getContentView();

    public void onAdShown() {
    }

    public void onAdHidden() {
    }

    @Override
    public final void startTracking() {
        //no op
    }

    @Override
    public final void stopTracking() {
        //no op
    }

    @Override
    public final boolean isImpressionEnabled() {
        return this.impressed;
    }

    public void onDestroyed() {
    }

    public void onCleanup() {
    }

    @Override
    public final void destroy() {
        this.onDestroyed();
    }

    /**
     * Only the listeners on this frame itself are cleared; those that setupTouchListeners and
     * bindAdType installed on rootView, adContainer, ctaView or the clickable views stay attached.
     */
    @Override
    public final void release() {
        this.onCleanup();
        this.setOnClickListener(null);
        this.setOnTouchListener(null);
        this.impressionTracker.clear();
    }

    public void onViewTapped(@NonNull View view) {
        this.handleClick(view);
    }

    public final void handleClick(@NonNull View view) {
        // The click is handled here unless the ad is a DelegatedClickAd whose handlesClickItself
        // is false while adClickDelegate is non-null. In that one case nothing is tracked or
        // opened; a plain Ad, or a DelegatedClickAd with handlesClickItself true or with no
        // delegate, goes on.
        boolean shouldHandleClickLocally = !(this.ad instanceof DelegatedClickAd) || ((DelegatedClickAd)this.ad).handlesClickItself || this.adClickDelegate == null;
        if (!shouldHandleClickLocally) {
            return;
        }
        // Tracking runs before the opener is fetched, so the click is reported before
        // ClickUrlOpener acts on it.
        this.trackClick();
        ClickUrlOpener clickDelegate = this.getFallbackClickDelegateWrapper();
        clickDelegate.handleClick(view);
    }

    @Override
    public void trackView(View view) {
        if (this.impressed) {
            return;
        } else {
            // Only the ad container fires the IMPRESSION event here, and only while
            // shouldTrackImpression returns false (its default), so a subclass returning true
            // takes over impression reporting. The view is removed from the monitor after this
            // check, so it is reported at most once.
            if (view == this.adContainer && !this.shouldTrackImpression()) {
                this.trackEvent(VideoEvent.IMPRESSION);
            }

            this.impressionTracker.removeView(view);
        }
    }

    public boolean shouldTrackImpression() {
        return false;
    }

    /**
     * The container is registered with the impression monitor for every creative type, but click
     * wiring happens only for the seven types listed below; any other type returns right after
     * registration.
     */
    public void bindAdType(@NonNull CreativeType adType) {
        if (this.adContainer != null) {
            this.impressionTracker.trackImpression(this.adContainer, this);
        }

        if (!CreativeType.BIG_CARD.equals(adType) && !CreativeType.BIG_CARD_800x700.equals(adType) && !CreativeType.VIDEO_16x9.equals(adType) && !CreativeType.NATIVE_EXPANDABLE_CARD.equals(adType) && !CreativeType.NATIVE_NEWSFLOW_1_IMAGE.equals(adType) && !CreativeType.NATIVE_NEWSFLOW_3_IMAGES.equals(adType) && !CreativeType.NATIVE_INTERSTITIAL.equals(adType)) {
            return;
        } else {
            // The container gets gesture-based tap handling only when AdServerConfig.consentGiven
            // is true at the time of this call.
            if (this.adContainer != null && AdServerConfig.consentGiven) {
                this.setupTouchListeners(this.adContainer);
            }

            if (this.ctaView != null) {
                this.ctaView.setOnClickListener(this);
                this.ctaView.setOnTouchListener(this);
            }

            if (this.clickableViews != null && !this.clickableViews.isEmpty()) {
                // Each non-null entry is handed to a ContextBinder of kind 13 bound to this view;
                // null entries in the list are skipped.
                ContextBinder c = new ContextBinder(this, 13);
                Iterator clickableViewsIterator = this.clickableViews.iterator();

                while (clickableViewsIterator.hasNext()) {
                    View view = (View)clickableViewsIterator.next();
                    if (null != view) {
                        c.accept(view);
                    }
                }
            }

        }
    }

    public void setDisclaimerText(String text) {
    }

    public void setDisclaimerPercent(int percent) {
    }

    public void setDisclaimerPrivacy(String privacyUrl) {
        this.disclaimerPrivacy = privacyUrl;
    }

    /**
     * A new GestureDetector is built on every call, and setOnTouchListener replaces any earlier
     * touch listener on the view, including one set by bindAdType.
     */
    public final void setupTouchListeners(@NonNull View view) {
        GestureDetector gd = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public final boolean onSingleTapUp(MotionEvent e) {
                AdViewBase.this.onViewTapped(view);
                return super.onSingleTapUp(e);
            }
        });
        view.setClickable(true);
        view.setOnTouchListener(new GestureTouchListener(this, gd));
    }

    @Override
    public final void onClick(@NonNull View view) {
        this.handleClick(view);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Action 1 is MotionEvent.ACTION_UP. Returning false leaves the event unconsumed, so the
        // view's own click handling still runs and onClick can follow.
        if (motionEvent.getAction() == 1) {
            this.touchX = (double)motionEvent.getX();
            this.touchY = (double)motionEvent.getY();
        }

        return false;
    }

    /**
     * Reports a click in up to three ways: to the OM session, through the first CLICK tracker
     * group that has URLs, and through adEventListener.onAdClicked.
     */
    public final void trackClick() {
        // For a repeat click, where tryMark returns false, only the listener is notified. If there
        // is no listener, control falls through and the click is reported again in full.
        if (this.firstEventTracker != null && !this.firstEventTracker.tryMark(this.ad, 2)) {
            if (this.adEventListener != null) {
                this.adEventListener.onAdClicked();
                return;
            }
        }

        if (this.adSession != null) {
            this.adSession.sendClick();
        }

        // With no tracker list, the listener is not notified on this path.
        if (this.adTrackersList == null) {
            return;
        }

        // Groups whose header is CLICK but whose entries are null are skipped. The first CLICK
        // group with entries fires and ends the loop, so later CLICK groups are never used, and
        // onAdClicked here runs only when such a group exists.
        for (NewsAdModel.LoadResult loadResult : this.adTrackersList) {
            if (loadResult.header == VideoEvent.CLICK) {
                if (loadResult.entries == null) {
                    continue;
                }

                // One timestamp is taken per group, so every URL in it carries the same clickts
                // value.
                long timestamp = System.currentTimeMillis();
                ArrayList urls = (ArrayList<String>) AdCacheUtils.appendQueryToUrls("clickts", String.valueOf(timestamp), loadResult.entries);
                Iterator urlsIterator = urls.iterator();

                String url;
                while (urlsIterator.hasNext()) {
                    url = (String) urlsIterator.next();
                    int height = this.getHeight();
                    int width = this.getWidth();
                    double x = this.touchX;
                    double y = this.touchY;
                    // Macros take the view's current height and width plus the last touch point.
                    // For example, a 300x250 view tapped at (120.0, 80.0) gives Macros(250, 300,
                    // 120.0, 80.0), with height before width.
                    Macros macros = new Macros(height, width, x, y);
                    url = MacroReplacer.apply(url, macros);
                    UrlResolver urlResolver = (UrlResolver) UrlResolver.getInstance();
                    String result = urlResolver.resolve(url);
                    // Empty resolver results are dropped, not reported.
                    if (!TextUtils.isEmpty(result)) {
                        AdRequestBuilder.reportEvent(VideoEvent.CLICK, result);
                    }
                }

                if (this.adEventListener != null) {
                    this.adEventListener.onAdClicked();
                }
                break;
            }
        }
    }

    /**
     * Reports a non-click event through the first tracker group whose header matches, with no
     * macro substitution or URL resolving, unlike trackClick.
     */
    public final void trackEvent(@NonNull VideoEvent eventName) {
        boolean shouldSkipEvent = false;
        if (this.firstEventTracker != null) {
            // Impressions are deduplicated with flag 1, and every other event kind shares flag 4.
            int flags = VideoEvent.IMPRESSION == eventName ? 1 : 4;
            shouldSkipEvent = !this.firstEventTracker.tryMark(this.ad, flags);
        }

        // A skipped IMPRESSION still notifies the listener; any other skipped event is dropped
        // without notice.
        if (shouldSkipEvent) {
            if (VideoEvent.IMPRESSION == eventName && this.adEventListener != null) {
                this.adEventListener.onAdImpression();
            }
        } else if (this.adTrackersList != null) {

            for (NewsAdModel.LoadResult loadResult : this.adTrackersList) {
                if (loadResult.header == eventName) {
                    if (loadResult.entries == null) {
                        continue;
                    }

                    long timestamp = System.currentTimeMillis();
                    // The query key is impressionts for every event kind, not only impressions. If
                    // no group matches, or every matching group has null entries, nothing is
                    // reported and onAdImpression is not called.
                    ArrayList urls = (ArrayList<String>) AdCacheUtils.appendQueryToUrls("impressionts", String.valueOf(timestamp), loadResult.entries);
                    Iterator urlsIterator = urls.iterator();

                    while (urlsIterator.hasNext()) {
                        String url = (String) urlsIterator.next();
                        AdRequestBuilder.reportEvent(eventName, url);
                    }

                    if (this.adEventListener != null && VideoEvent.IMPRESSION == eventName) {
                        this.adEventListener.onAdImpression();
                    }
                    break;
                }
            }
        }
    }

    public void setAd(@NonNull Ad ad) {
        this.ad = ad;
    }

    public void setAdContainer(View adContainer) {
        this.adContainer = adContainer;
    }

    public void setClickableViews(List<View> clickViews) {
        this.clickableViews = clickViews;
    }

    public void setCtaButton(View ctaButton) {
        this.ctaView = ctaButton;
    }

    public void setOmIdParams(AdStats omIdParams) {
        this.omIdParams = omIdParams;
    }

    public List<View> getClickableViews() {
        return this.clickableViews;
    }

    public void setAdEventListener(@NonNull AdEventListener adEventListener) {
        this.adEventListener = adEventListener;
    }

    public void setAdFirstEventTracker(@NonNull PromptDeduper eventTracker) {
        this.firstEventTracker = eventTracker;
    }

    public void setAdTrackersList(List<NewsAdModel.LoadResult> adTrackersList) {
        this.adTrackersList = adTrackersList;
    }

    public void setClickContext(@NonNull ClickContext context) {
        this.clickContext = context;
    }

    /**
     * Built on first use from the click context, click delegate and user-agent delegate as they
     * are at that moment; setting any of them later does not change the cached opener.
     */
    @NonNull
    public ClickUrlOpener getFallbackClickDelegateWrapper() {
        if (this.fallbackClickDelegate == null) {
            ClickContext clickContext = this.clickContext;
            UrlHandler clickDelegate = this.adClickDelegate;
            Mapper userAgent = this.userAgentDelegate;
            Context context = this.context;
            this.fallbackClickDelegate = new ClickUrlOpener(context, clickContext, clickDelegate, this, userAgent);
        }

        return this.fallbackClickDelegate;
    }

    /**
     * Together these four values ask for at least one visible pixel, with the percentage and time
     * thresholds all at 0.
     */
    @Override
    public int getImpressionMinPercentageViewed() {
        return 0;
    }

    @Override
    public int getImpressionMaxPercentageInvisible() {
        return 0;
    }

    @Override
    public Integer getImpressionMinVisiblePx() {
        return 1;
    }

    @Override
    public int getImpressionMinTimeViewed() {
        return 0;
    }

    public void setAdClickDelegate(UrlHandler adClickDelegate) {
        this.adClickDelegate = adClickDelegate;
    }

    public void setUserAgentDelegate(Mapper userAgentDelegate) {
        this.userAgentDelegate = userAgentDelegate;
    }

    /**
     * Creates an OM session only when the AdCacheUtils.alwaysTrue supplier yields true, the ad is
     * a MeasurableAd and setOmIdParams has supplied non-null params; otherwise adSession keeps its
     * previous value. A new session replaces any earlier one, and trackClick sends clicks to
     * whichever session is current.
     */
    public void setUpOmIdHelper(@NonNull View adView) {
        boolean omAdsEnabled = (Boolean)AdCacheUtils.alwaysTrue.get();
        if (omAdsEnabled && this.ad instanceof MeasurableAd) {
            AdStats omParams = this.omIdParams;
            if (omParams != null) {
                Context context = adView.getContext();
                AdSession.activate(context);
                String customOmReferenceId = null;
                // The reference id comes from clickContext when it is set and is null otherwise,
                // so setClickContext must come before this call for the id to be used.
                if (this.clickContext != null) {
                    customOmReferenceId = this.clickContext.omReferenceId;
                }

                // The session kind follows the view's runtime type: AdVideoView is checked first,
                // then WebView, and any other view gets a ViewOmIdHelper.
                if (adView instanceof AdVideoView) {
                    this.adSession = new VideoOmIdHelper((AdVideoView)adView, customOmReferenceId, omParams);
                } else if (adView instanceof WebView) {
                    this.adSession = new WebViewAdSession((WebView)adView, customOmReferenceId, omParams);
                } else {
                    this.adSession = new ViewOmIdHelper(adView, customOmReferenceId, omParams);
                }
            }
        }
    }
}
