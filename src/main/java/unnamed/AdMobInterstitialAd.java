package unnamed;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.interstitial.InterstitialAd;

/**
 * Interstitial ad that wraps an AdMob InterstitialAd. The constructor attaches the content and paid-event
 * callbacks, and finish detaches them.
 */
public final class AdMobInterstitialAd extends com.opera.app.sports.ads.ActivityBoundAd {

    @NonNull
    public final InterstitialAd interstitialAd;

    public AdMobInterstitialAd(@NonNull AdPlacement placement, @NonNull String placementId, @NonNull com.opera.app.sports.ads.ActivityAd.ActivityAdState activityAdState, @NonNull InterstitialAd baseAd, int i, @NonNull AdConfigHolder adConfigHolder, boolean flag, @NonNull String origin, @NonNull AdLocation adConfig) {
        super(placement, AdType.INTERSTITIAL, placementId, activityAdState, i, adConfigHolder, flag, origin, adConfig);
        this.interstitialAd = baseAd;
        // Both callbacks are given this wrapper, so they must be cleared in finish.
        baseAd.setFullScreenContentCallback(new InterstitialContentCallback(this));
        baseAd.setOnPaidEventListener(new PaidEventForwarder(this));
    }

    @Override
    public final void finish() {
        InterstitialAd baseAd = this.interstitialAd;
        // Detach the callbacks before super.finish() so that later events from the ad no longer
        // reach a finished wrapper.
        baseAd.setFullScreenContentCallback(null);
        baseAd.setOnPaidEventListener(null);
        super.finish();
    }

    /** AdMob ads may be shown for an hour after they load. */
    @Override
    public final long computeLoadDelay() {
        return AdmobNativeAd.EXPIRY_MILLIS_ADMOB;
    }

    /** The mediation adapter that served the ad. */
    @Override
    public final String getExtraUrl() {
        return this.interstitialAd.getResponseInfo() == null ? null
                : this.interstitialAd.getResponseInfo().getMediationAdapterClassName();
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
