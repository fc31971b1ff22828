package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.opera.app.sports.ads.AdItem;
import com.opera.app.sports.ads.AdProvider;
import com.opera.app.sports.ads.AdRegistry;

import java.util.EnumSet;
import java.util.Set;

/**
 * Loads native ads or interstitials of one AdMob ad unit (Google Mobile Ads SDK). Each load runs in the shared
 * request queue; an ad that arrives is offered to the asking slot, and an ad the slot refuses
 * goes back to the registry of loaded ads, where loadAd finds it later.
 */
public final class AdmobAdProvider extends AdProviderBase {
    /** The formats an AdMob native ad can fill. */
    @NonNull
    public static final Set<AdType> NATIVE_FORMATS =
            EnumSet.of(AdType.NATIVE, AdType.NATIVE_NEWSFLOW_1_IMAGE, AdType.NATIVE_NEWSFLOW_3_IMAGES);

    @NonNull
    public final Context context;
    @NonNull
    public final AdType adType;
    @NonNull
    public final String adUnitId;
    public final AdDisplayLimiter displayLimiter;
    @NonNull
    public final AdRequestQueue requestQueue;
    @NonNull
    public final AdConfigHolder reporter;
    /** Whether loaded ads may wait in the registry of loaded ads for a later slot. */
    public final boolean hasCacheLimit;
    public int loadingCount;

    public AdmobAdProvider(@NonNull Context context, @NonNull AdType adType, @NonNull String adUnitId,
            AdDisplayLimiter displayLimiter, @NonNull AdRequestQueue requestQueue, @NonNull AdConfigHolder reporter,
            boolean hasCacheLimit) {
        this.context = context;
        this.adType = adType;
        this.adUnitId = adUnitId;
        this.displayLimiter = displayLimiter;
        this.requestQueue = requestQueue;
        this.reporter = reporter;
        this.hasCacheLimit = hasCacheLimit;
    }

    @Override
    public boolean isAvailable() {
        return NATIVE_FORMATS.contains(adType) || adType == AdType.INTERSTITIAL;
    }

    @Override
    public boolean isLoading() {
        return loadingCount > 0;
    }

    @NonNull
    public String formatError(@NonNull String error) {
        return "admob " + adType.code + " " + adUnitId + ": " + error;
    }

    /** The oldest ad of this unit waiting in the registry that the policy lets show, taken out of it. */
    @Override
    public AdItem loadAd(AdProvider.AdPolicy policy) {
        return takeWaitingAd(new AdRegistry.AdPlacementKey(AdPlacement.ADMOB, adType, adUnitId), policy);
    }

    @Override
    public void bindAd(@NonNull AdProvider.AdCallback callback, AdProvider.AdPolicy policy, @NonNull AdLoadOptions options) {
        if (!isAvailable()) {
            callback.onError(formatError("ad format not supported"));
            return;
        }
        requestQueue.add(adType == AdType.INTERSTITIAL ? new InterstitialRequest(callback, policy, options)
                : new NativeRequest(callback, policy, options), true);
    }

    /** One load of this unit for the asking slot: what it offers a loaded ad to, and what a failed load tells. */
    public abstract class UnitRequest implements QueuedAdLoad {
        @NonNull
        public final AdProvider.AdCallback callback;
        public final AdProvider.AdPolicy policy;
        @NonNull
        public final AdLoadOptions options;

        public UnitRequest(@NonNull AdProvider.AdCallback callback, AdProvider.AdPolicy policy,
                @NonNull AdLoadOptions options) {
            this.callback = callback;
            this.policy = policy;
            this.options = options;
        }

        public final void failed(LoadAdError error, @NonNull QueuedAdLoad.Listener listener) {
            callback.onError(formatError(error.getCode() + " " + error.getMessage()));
            listener.onFailed(this, false);
        }
    }

    /** One interstitial load of this unit. */
    public final class InterstitialRequest extends UnitRequest {
        public InterstitialRequest(@NonNull AdProvider.AdCallback callback, AdProvider.AdPolicy policy,
                @NonNull AdLoadOptions options) {
            super(callback, policy, options);
        }

        @Override
        public void start(@NonNull QueuedAdLoad.Listener listener) {
            loadingCount++;
            InterstitialAd.load(context, adUnitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                    loadingCount--;
                    AdMobInterstitialAd ad = new AdMobInterstitialAd(AdPlacement.ADMOB, adUnitId,
                            new com.opera.app.sports.ads.ActivityAd.ActivityAdState(true, false), interstitialAd, 0,
                            reporter, hasCacheLimit, options.placementKey, options.config);
                    offer(ad, policy, callback, hasCacheLimit);
                    listener.onComplete(InterstitialRequest.this);
                }

                @Override
                public void onAdFailedToLoad(LoadAdError error) {
                    loadingCount--;
                    failed(error, listener);
                }
            });
        }
    }

    /** One native ad load of this unit. */
    public final class NativeRequest extends UnitRequest {
        public NativeRequest(@NonNull AdProvider.AdCallback callback, AdProvider.AdPolicy policy,
                @NonNull AdLoadOptions options) {
            super(callback, policy, options);
        }

        @Override
        public void start(@NonNull QueuedAdLoad.Listener listener) {
            loadingCount++;
            if (displayLimiter != null) {
                displayLimiter.activeRequests.put(this, new AdDisplayLimiter.Entry(AdPlacement.ADMOB, adUnitId));
            }
            AdLoader loader = new AdLoader.Builder(context, adUnitId)
                    .forNativeAd(nativeAd -> {
                        done();
                        AdmobNativeAd ad = new AdmobNativeAd(nativeAd, adUnitId, adType, options.placement);
                        offer(ad, policy, callback, hasCacheLimit);
                        listener.onComplete(NativeRequest.this);
                    })
                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError error) {
                            done();
                            failed(error, listener);
                        }
                    })
                    .build();
            loader.loadAd(new AdRequest.Builder().build());
        }

        public void done() {
            loadingCount--;
            if (displayLimiter != null) {
                displayLimiter.activeRequests.remove(this);
            }
        }
    }
}
