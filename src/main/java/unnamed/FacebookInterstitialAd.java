/*
 * Adapts an SDK InterstitialAd to the app's activity-bound ad type by mapping its lifecycle calls
 * onto the SDK object.
 */
package unnamed;


import androidx.annotation.NonNull;

import com.facebook.ads.InterstitialAd;

public final class FacebookInterstitialAd extends com.opera.app.sports.ads.ActivityBoundAd {
    @NonNull
    public final InterstitialAd interstitialAd;

    public FacebookInterstitialAd(@NonNull String uniqueId,
             @NonNull com.opera.app.sports.ads.ActivityAd.ActivityAdState adState,
             @NonNull InterstitialAd interstitialAd,
             int sortIndex,
             @NonNull AdConfigHolder configHolder,
             boolean headless,
             @NonNull String dealId,
             @NonNull AdLocation adConfig) {
        // Placement and ad type are fixed for this class; the other arguments pass through to the
        // base ad unchanged.
        super(AdPlacement.FACEBOOK, AdType.INTERSTITIAL, uniqueId, adState, sortIndex, configHolder, headless, dealId, adConfig);
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void finish() {
        // Base cleanup runs before the SDK ad is destroyed.
        super.finish();
        this.interstitialAd.destroy();
    }

    @Override
    public boolean isNoExpiry() {
        // Returns whether the SDK reports the ad as invalidated.
        return this.interstitialAd.isAdInvalidated();
    }

    @Override
    public void show(@NonNull androidx.fragment.app.FragmentActivity activity) {
        this.interstitialAd.show();
    }

    @Override
    public boolean isActive() {
        // Reports the SDK's loaded state.
        return this.interstitialAd.isAdLoaded();
    }
}
