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
        // A click is credited as reportShown credits the impression: the request placement, else the load's values.
        ad.reporter.reportClick(ad, ad.adRequest != null ? ad.adRequest.pid : ad.categoryKey,
                ad.adRequest != null ? ad.adRequest.location : ad.loaderConfig);
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        ad.launch();
    }
}
