package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.opera.ad.interstitial.InterstitialHolder;
import com.opera.app.sports.R;
import com.opera.app.sports.ads.AdItem;
import com.opera.app.sports.ads.AdProvider;
import com.opera.app.sports.ads.AdRegistry;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Set;

/**
 * The provider of one AdX (the app's own ad SDK) ad unit. Each load runs in the shared request queue: the SDK fetches the
 * unit's ads from the ad server of the app's settings (FeedAdSource); the first ad of the answer that fits the unit's
 * format is offered to the asking slot, and an ad the slot refuses goes back to the registry of loaded ads, where
 * loadAd finds it later. A native ad is shown in the sports card layouts, an interstitial in the SDK's ad activity.
 */
public final class AdxAdProvider extends AdProviderBase {
    /** The formats an AdX native ad can fill. */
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
    public final boolean hasCacheLimit;
    /** What the placement adds to each request of this unit, or null. */
    public final Object extras;
    public int loadingCount;

    public AdxAdProvider(@NonNull Context context, @NonNull AdType adType, @NonNull String adUnitId,
            AdDisplayLimiter displayLimiter, @NonNull AdRequestQueue requestQueue, @NonNull AdConfigHolder reporter,
            boolean hasCacheLimit, Object extras) {
        this.context = context;
        this.adType = adType;
        this.adUnitId = adUnitId;
        this.displayLimiter = displayLimiter;
        this.requestQueue = requestQueue;
        this.reporter = reporter;
        this.hasCacheLimit = hasCacheLimit;
        this.extras = extras;
    }

    public boolean isInterstitial() {
        return adType == AdType.INTERSTITIAL || adType == AdType.NATIVE_INTERSTITIAL;
    }

    @Override
    public boolean isAvailable() {
        return NATIVE_FORMATS.contains(adType) || isInterstitial();
    }

    @Override
    public boolean isLoading() {
        return loadingCount > 0;
    }

    @NonNull
    public String formatError(@NonNull String error) {
        return "adx " + adType.code + " " + adUnitId + ": " + error;
    }

    /** The oldest ad of this unit waiting in the registry that the policy lets show, taken out of it. */
    @Override
    public AdItem loadAd(AdProvider.AdPolicy policy) {
        return takeWaitingAd(new AdRegistry.AdPlacementKey(AdPlacement.ADX, adType, adUnitId), policy);
    }

    @Override
    public void bindAd(@NonNull AdProvider.AdCallback callback, AdProvider.AdPolicy policy, @NonNull AdLoadOptions options) {
        if (!isAvailable()) {
            callback.onError(formatError("ad format not supported"));
            return;
        }
        requestQueue.add(new AdxRequest(callback, policy, options), true);
    }

    /** One ad load of this unit. */
    public final class AdxRequest implements QueuedAdLoad, FeedAdSource.Listener {
        @NonNull
        public final AdProvider.AdCallback callback;
        public final AdProvider.AdPolicy policy;
        @NonNull
        public final AdLoadOptions options;
        public QueuedAdLoad.Listener listener;

        public AdxRequest(@NonNull AdProvider.AdCallback callback, AdProvider.AdPolicy policy, @NonNull AdLoadOptions options) {
            this.callback = callback;
            this.policy = policy;
            this.options = options;
        }

        @Override
        public void start(@NonNull QueuedAdLoad.Listener listener) {
            this.listener = listener;
            loadingCount++;
            if (displayLimiter != null) {
                displayLimiter.activeRequests.put(this, new AdDisplayLimiter.Entry(AdPlacement.ADX, adUnitId));
            }
            // The SDK asks the ad server of the app's settings, with the user's consent to personalised ads.
            AdServerConfig.serverUrl = AppServices.getConsent().getString("base_url");
            AdServerConfig.consentGiven = AdLoaderBase.isPersonalisedAdsAllowed();
            FeedSource source = new FeedSource();
            source.placementKey = adUnitId;
            new FeedAdSource(context, this).handleRequest(source);
        }

        /** An interstitial unit takes native interstitial creatives, a native unit the others. */
        @Override
        public boolean accept(NewsAdModel.CardGroup group) {
            return isInterstitial() == (group.type == CreativeType.NATIVE_INTERSTITIAL);
        }

        @Override
        public void deliver(ArrayList groups) {
            loadingCount--;
            if (displayLimiter != null) {
                displayLimiter.activeRequests.remove(this);
            }
            if (groups.isEmpty()) {
                callback.onError(formatError("no fill"));
                listener.onFailed(this, false);
                return;
            }
            NewsAdModel.CardGroup group = (NewsAdModel.CardGroup) groups.get(0);
            ChoiceListenerProxy nativeAd = new ChoiceListenerProxy(group);
            AdItem ad = isInterstitial() ? createInterstitial(group, nativeAd)
                    : new NativeAdItem(adUnitId, options.placementKey, AdPlacement.ADX.code, null, adUnitId, null,
                    AdPlacement.ADX, adType, true, options.placementKey, options.config, null, nativeAd);
            offer(ad, policy, callback, hasCacheLimit);
            listener.onComplete(this);
        }

        /** The SDK's native interstitial of the creative, closed by the control of the ad's close mode. */
        public AdxInterstitialAd createInterstitial(NewsAdModel.CardGroup group, ChoiceListenerProxy nativeAd) {
            NewsAdModel.AdPlacement card = group.firstCard();
            InterstitialHolder.InterstitialConfig config = new InterstitialHolder.InterstitialConfig();
            config.mode = card.closeMode;
            config.skipFormat = context.getString(R.string.skip_button);
            UserActionHolder adChoice = new UserActionHolder();
            adChoice.advertiserUrl = card.adChoiceUrl;
            NativeInterstitial interstitial = new NativeInterstitial(context, adType.ordinal(), nativeAd.clickContext,
                    card.content, nativeAd.trackers, null, config, adChoice, group.layout);
            return new AdxInterstitialAd(adUnitId, new com.opera.app.sports.ads.ActivityAd.ActivityAdState(true, false),
                    interstitial, reporter, hasCacheLimit, options.placementKey, options.config);
        }
    }
}
