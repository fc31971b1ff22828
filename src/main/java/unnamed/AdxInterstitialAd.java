package unnamed;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.opera.app.sports.ads.ActivityAd;
import com.opera.app.sports.ads.ActivityBoundAd;

/**
 * An interstitial of the app's own ad SDK (AdX), shown in the SDK's ad activity: its show reports the impression, a
 * click is reported as the SDK hears it, and its close is the fullscreen ad's close.
 */
public final class AdxInterstitialAd extends ActivityBoundAd implements InterstitialCallback {
    @NonNull
    public final NativeInterstitial interstitial;

    public AdxInterstitialAd(@NonNull String adUnitId, @NonNull ActivityAd.ActivityAdState adState,
            @NonNull NativeInterstitial interstitial, @NonNull AdConfigHolder configHolder, boolean headless,
            @NonNull String placementKey, @NonNull AdLocation adConfig) {
        super(AdPlacement.ADX, AdType.INTERSTITIAL, adUnitId, adState, 0, configHolder, headless, placementKey, adConfig);
        this.interstitial = interstitial;
    }

    @Override
    public void show(@NonNull FragmentActivity activity) {
        interstitial.setCallback(this);
        interstitial.showInFragment(activity);
    }

    @Override
    public boolean isActive() {
        return !finished;
    }

    @Override
    public void onShown() {
        reportShown();
        state.recordViewAndReport();
    }

    @Override
    public void onAdClicked() {
        reportClicked();
    }

    @Override
    public void onClosed() {
        launch();
    }
}
