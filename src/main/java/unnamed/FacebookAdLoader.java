/*
 * Loads Audience Network native, interstitial and rewarded-video ads for one ad unit.
 * createRequest checks the placement ban and the global allowance, then builds the request for the
 * ad type. Each request's onStart creates the SDK ad and starts the load with a listener. On
 * success the listener wraps the ad, lifts any ban on the unit and passes the ad to
 * handleLoadedAd. On failure handleError sorts the error code and may ban the unit for thirty
 * minutes. The load counter, the ban map and the flags are static, so they are shared by every
 * loader instance.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

import com.opera.app.sports.ads.ActivityAd;
import com.opera.app.sports.ads.AdProvider;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public final class FacebookAdLoader extends AdLoaderBase {

    /**
     * Increased on every successful load, across all loaders and request kinds; the new value
     * becomes that ad's tracking id.
     */
    public static int loadCount;
    @NonNull
    public final AdConfigHolder settingsStore;
    /**
     * While true, isAvailable returns false.
     */
    public static boolean restricted;
    /**
     * False until the delayed task in the static block runs; until then createRequest rejects
     * every request.
     */
    public static boolean adsAllowed;
    /**
     * Makes initializeSdk attempt SDK initialization at most once per process, whatever the
     * result.
     */
    public static boolean sdkInitRequested;
    /**
     * Thirty minutes is 1,800,000 ms of elapsedRealtime.
     */
    public static final long BAN_DURATION_MS = TimeUnit.MINUTES.toMillis(30);
    @NonNull
    public static final HashMap<String, Long> bannedPlacements = new HashMap<>();

    static {
        // Runs once, one minute after the class is first used, on the main thread: from then on
        // Audience Network ads may be requested.
        MainThread.postDelayed(() -> adsAllowed = true, TimeUnit.MINUTES.toMillis(1));
    }

    public FacebookAdLoader(@NonNull Context context, @NonNull AdType adType, @NonNull String str, AdDisplayLimiter limiter, @NonNull AdRequestQueue queue, @NonNull AdConfigHolder settingsStore, boolean z) {
        super(context, AdPlacement.FACEBOOK, adType, str, limiter, queue, z, null, null);
        this.settingsStore = settingsStore;
    }

    @Override
    public final boolean isAvailable() {
        // A banned unit still counts as available if a valid ad is cached for it. A banned unit
        // with no cached ad is unavailable.
        return adsAllowed && !restricted && !(isPlacementBanned() && !hasValidCachedAd());
    }

    public static void initializeSdk(@NonNull Context context) {
        Context applicationContext = context.getApplicationContext();
        if (!sdkInitRequested) {
            sdkInitRequested = true;
            // The SDK's own state is checked too, so the SDK is not initialized again when it was
            // already set up.
            if (!AudienceNetworkAds.isInitialized(applicationContext)) {
                AudienceNetworkAds.buildInitSettings(applicationContext)
                        .withInitListener(new ServiceDispatcher(22))
                        .initialize();
            }
        }
    }

    public final boolean isPlacementBanned() {
        Long until = bannedPlacements.get(this.adUnitId);
        if (until != null) {
            // A ban set at 1,000 ms lasts until 1,801,000 ms, so a check at exactly 1,801,000 ms
            // finds it expired and removes the entry.
            if (SystemClock.elapsedRealtime() < until) {
                return true;
            }
            bannedPlacements.remove(this.adUnitId);
        }
        return false;
    }

    @Override
    @NonNull
    public final AdProvider.AdCallback adjustRequest(@NonNull AdProvider.AdCallback callback, AdProvider.AdPolicy adPolicy) {
        // Wraps the caller's callback with the ad policy and this loader.
        return AdCallbacks.wrap(callback, adPolicy, this);
    }

    @Override
    public final QueuedAdLoad createRequest(@NonNull AdProvider.AdCallback callback, @NonNull AdLoadOptions loadOptions) {
        // Both rejections report through the callback and return null, so a null request means the
        // error has already been delivered.
        if (isPlacementBanned()) {
            callback.onError(formatError("placement key banned"));
            return null;
        }

        if (!adsAllowed) {
            callback.onError(formatError("Not allowed to request facebook ads"));
            return null;
        }

        // ad type ordinals: 0 native, 6 interstitial, 7 rewarded video
        return switch (this.adType.ordinal()) {
            case 0 -> new NativeRequest(callback, loadOptions);
            case 6 -> new InterstitialRequest(callback, loadOptions);
            case 7 -> new RewardedRequest(callback, loadOptions);
            default -> {
                callback.onError(formatError("ad format not supported"));
                yield null;
            }
        };
    }

    /**
     * Shared base for the three request kinds. Both constructors call initializeSdk so SDK init is
     * requested before any load starts. Native passes 1 to the superclass and the full-screen
     * kinds pass 2; the extra int argument only selects the second constructor.
     */
    public abstract class BaseAdRequest extends PendingRequest {

        /**
         * Only NativeRequest uses this constructor. The full-screen kinds use the one below.
         */
        public BaseAdRequest(@NonNull AdProvider.AdCallback callback, AdLoadOptions loadOptions) {
            super(callback, 1, loadOptions);
            initializeSdk(appContext);
        }

        public BaseAdRequest(@NonNull AdProvider.AdCallback callback, AdLoadOptions loadOptions, int ignored) {
            super(callback, 2, loadOptions);
            initializeSdk(appContext);
        }

        public final void handleError(@NonNull AdError error) {
            // Code 1001 sets the no-fill flag and codes 1000 and 2000 set the invalid-request
            // flag. Code 1002 bans the unit. Every code, these included, ends in onAdFailed with
            // the SDK's message.
            boolean isNoFill = error.getErrorCode() == 1001;
            boolean isInvalidRequest = false;

            switch (error.getErrorCode()) {
                case 1000:
                case 2000:
                    isInvalidRequest = true;
                    break;
                case 1002:
                    // An existing entry is left as it is, so a repeated 1002 does not extend a
                    // ban.
                    if (!bannedPlacements.containsKey(adUnitId)) {
                        final Long bannedUntil = SystemClock.elapsedRealtime() + BAN_DURATION_MS;
                        bannedPlacements.put(adUnitId, bannedUntil);
                    }
                    break;
            }

            onAdFailed(error.getErrorMessage(), isNoFill, isInvalidRequest);
        }
    }

    /**
     * Passing the extra int selects the second constructor of BaseAdRequest.
     */
    public final class InterstitialRequest extends BaseAdRequest {

        public InterstitialRequest(@NonNull AdProvider.AdCallback callback, AdLoadOptions loadOptions) {
            super(callback, loadOptions, 0);
        }

        @Override
        public final void onStart() {
            final InterstitialAd interstitialAd = new InterstitialAd(appContext, adUnitId);
            InterstitialAdListener listener = new InterstitialAdListener() {

                @NonNull
                public final ActivityAd.ActivityAdState activityState = new ActivityAd.ActivityAdState(true, false);
                // Stays null until onAdLoaded runs, so display, dismiss and click callbacks that
                // arrive before then do nothing.
                public FacebookInterstitialAd loadedAd;

                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    if (this.loadedAd != null) {
                        // For interstitials, the impression is reported when the ad is displayed.
                        this.loadedAd.reportShown();
                    }
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    if (this.loadedAd != null) {
                        // Closing the interstitial calls launch on the loaded ad.
                        this.loadedAd.launch();
                    }
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    handleError(adError);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    int trackingId = ++loadCount;
                    loadedAd = new FacebookInterstitialAd(adUnitId, activityState, interstitialAd, trackingId, settingsStore, hasCacheLimit, loadOptions.placementKey, loadOptions.config);
                    // A successful load lifts any ban on this unit, even one that has not yet
                    // expired.
                    bannedPlacements.remove(getOuterLoader().adUnitId);
                    handleLoadedAd(loadedAd);
                }

                @Override
                public void onAdClicked(Ad ad) {
                    FacebookInterstitialAd clickedAd = loadedAd;
                    if (clickedAd != null) {
                        // A click is credited as reportShown credits the impression: the request placement, else the load's values.
                        String placementKey = clickedAd.adRequest != null ? clickedAd.adRequest.pid : clickedAd.categoryKey;
                        AdLocation config = clickedAd.adRequest != null ? clickedAd.adRequest.location : clickedAd.loaderConfig;
                        clickedAd.reporter.reportClick(clickedAd, placementKey, config);
                    }
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // The SDK's impression event goes to the shared activity state, separately
                    // from the reportShown call made on display.
                    activityState.recordViewAndReport();
                }
            };
            try {
                // If loadAd throws IllegalStateException, the failure is reported as an internal
                // error and the ad is destroyed, so the SDK object is not left in use.
                interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(listener).build());
            } catch (IllegalStateException e) {
                handleError(AdError.INTERNAL_ERROR);
                interstitialAd.destroy();
            }
        }

        final FacebookAdLoader getOuterLoader() {
            return FacebookAdLoader.this;
        }
    }

    public final class RewardedRequest extends BaseAdRequest {

        public RewardedRequest(@NonNull AdProvider.AdCallback callback, AdLoadOptions loadOptions) {
            super(callback, loadOptions, 0);
        }

        @Override
        public final void onStart() {
            final RewardedVideoAd rewardedVideoAd = new RewardedVideoAd(appContext, adUnitId);
            RewardedVideoAdListener listener = new RewardedVideoAdListener() {
                @NonNull
                public final ActivityAd.ActivityAdState activityState = new ActivityAd.ActivityAdState(true, false);
                public FacebookRewardedAd loadedAd;
                @Override
                public void onRewardedVideoCompleted() {}

                @Override
                public void onRewardedVideoClosed() {
                    if (this.loadedAd != null) {
                        this.loadedAd.launch();
                    }
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    handleError(adError);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    int trackingId = ++loadCount;
                    loadedAd = new FacebookRewardedAd(adUnitId, activityState, rewardedVideoAd, trackingId, settingsStore, hasCacheLimit, loadOptions.placementKey, loadOptions.config);
                    bannedPlacements.remove(getOuterLoader().adUnitId);
                    handleLoadedAd(loadedAd);
                }

                @Override
                public void onAdClicked(Ad ad) {
                    FacebookRewardedAd clickedAd = loadedAd;
                    if (clickedAd != null) {
                        // A click is credited as reportShown credits the impression: the request placement, else the load's values.
                        String placementKey = clickedAd.adRequest != null ? clickedAd.adRequest.pid : clickedAd.categoryKey;
                        AdLocation config = clickedAd.adRequest != null ? clickedAd.adRequest.location : clickedAd.loaderConfig;
                        clickedAd.reporter.reportClick(clickedAd, placementKey, config);
                    }
                }

                // Unlike the interstitial, a rewarded ad reports itself shown on the SDK's
                // impression event, and also records it in the activity state.
                @Override
                public void onLoggingImpression(Ad ad) {
                    if (loadedAd != null) {
                        loadedAd.reportShown();
                    }
                    activityState.recordViewAndReport();
                }
            };
            try {
                rewardedVideoAd.loadAd(rewardedVideoAd.buildLoadAdConfig().withAdListener(listener).build());
            } catch (IllegalStateException e) {
                handleError(AdError.INTERNAL_ERROR);
                rewardedVideoAd.destroy();
            }
        }

        final FacebookAdLoader getOuterLoader() {
            return FacebookAdLoader.this;
        }
    }

    public final class NativeRequest extends BaseAdRequest {

        public NativeRequest(@NonNull AdProvider.AdCallback callback, AdLoadOptions loadOptions) {
            super(callback, loadOptions);
        }

        @Override
        public final void onStart() {
            // Created outside the listener and handed to NativeAdData, so clicks and impressions
            // go through the state that the loaded ad holds.
            final ActivityAd.ActivityAdState activityState = new ActivityAd.ActivityAdState(true, true);
            final NativeAd nativeAd = new NativeAd(appContext, adUnitId);
            NativeAdListener listener = new NativeAdListener() {

                @Override
                public void onAdLoaded(Ad ad) {
                    int trackingId = ++loadCount;
                    String adHeadline = nativeAd.getAdHeadline();
                    // A missing headline or body becomes an empty string, so NativeAdData always
                    // receives non-null text.
                    String headline = adHeadline == null ? "" : adHeadline;
                    String adBodyText = nativeAd.getAdBodyText();
                    String body = adBodyText == null ? "" : adBodyText;
                    // values are read but not used
                    nativeAd.getAdvertiserName();
                    nativeAd.getId();
                    NativeAdData data = new NativeAdData(headline, body, adUnitId, nativeAd.getAdCallToAction(), nativeAd, activityState, hasCacheLimit, loadOptions.placementKey, loadOptions.config);
                    bannedPlacements.remove(getOuterLoader().adUnitId);
                    handleLoadedAd(data);
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    handleError(adError);
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // A native click is reported (AdsFacade.AdEventListener), then goes to the shared activity state.
                    ActivityAd clicked = activityState.owner;
                    if (clicked != null) {
                        EventBus.post(new AdClickEvent(clicked, clicked.categoryKey, true));
                    }
                    // The listener is notified even when no owner is set, in which case no click
                    // event is posted.
                    activityState.notifyListener();
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    activityState.recordViewAndReport();
                }

                @Override
                public void onMediaDownloaded(Ad ad) {}
            };
            try {
                nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(listener).build());
            } catch (IllegalStateException e) {
                handleError(AdError.INTERNAL_ERROR);
                nativeAd.destroy();
            }
        }

        final FacebookAdLoader getOuterLoader() {
            return FacebookAdLoader.this;
        }
    }
}
