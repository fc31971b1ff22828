package unnamed;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

/**
 * Interstitial ad that wraps a BaseAd. The constructor attaches the content and paid-event
 * callbacks, and finish detaches them.
 */
public final class AdMobInterstitialAd extends com.opera.app.sports.ads.ActivityBoundAd implements AdMobAdHolder {

    @NonNull
    public final BaseAd interstitialAd;

    public AdMobInterstitialAd(@NonNull AdEventListener listener, @NonNull String placementId, @NonNull com.opera.app.sports.ads.ActivityAd.ActivityAdState activityAdState, @NonNull BaseAd baseAd, int i, @NonNull AdConfigHolder adConfigHolder, boolean flag, @NonNull String origin, @NonNull AdConfig2 adConfig) {
        super(listener, AdType.INTERSTITIAL, placementId, activityAdState, i, adConfigHolder, flag, origin, adConfig);
        this.interstitialAd = baseAd;
        // Both callbacks are given this wrapper, so they must be cleared in finish.
        baseAd.setFullScreenContentCallback(new InterstitialContentCallback(this));
        baseAd.setOnPaidEventListener(new PaidEventForwarder(this));
    }

    @Override
    public final AdResponseInfo getResponseInfo() {
        return this.interstitialAd.getResponseInfo();
    }

    @Override
    public final void finish() {
        BaseAd baseAd = this.interstitialAd;
        // Detach the callbacks before super.finish() so that later events from the ad no longer
        // reach a finished wrapper.
        baseAd.setFullScreenContentCallback(null);
        baseAd.setOnPaidEventListener(null);
        super.finish();
    }

    @Override
    public final long computeLoadDelay() {
        return AdMobAdHolders.resolveBidPrice(this);
    }

    @Override
    public final String getExtraUrl() {
        return AdMobAdHolders.getMediationAdapterClassName(this);
    }

    @Override
    public final void show(@NonNull FragmentActivity activity) {
        this.interstitialAd.show(activity);
    }

    @Override
    public final boolean isActive() {
        // Always reports active.
        return true;
    }
}
