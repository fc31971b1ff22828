package unnamed;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * What AdMob tells of a shown interstitial: its show is its impression, its view counts towards the interstitial
 * caps, a click is reported, and its dismissal closes it.
 */
public final class InterstitialContentCallback extends FullScreenContentCallback {
    @NonNull
    public final AdMobInterstitialAd ad;

    public InterstitialContentCallback(@NonNull AdMobInterstitialAd ad) {
        this.ad = ad;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        ad.reportShown();
    }

    @Override
    public void onAdImpression() {
        ad.state.recordViewAndReport();
    }

    @Override
    public void onAdClicked() {
        ad.reportClicked();
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        ad.launch();
    }
}
