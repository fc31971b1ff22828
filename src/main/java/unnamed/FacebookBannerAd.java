/*
 * Relays Facebook banner events to a mediation load callback. A successful load reports success
 * and keeps the returned callback object, and later clicks and impressions are forwarded to it. A
 * load error is converted, logged and reported as failure.
 */
package unnamed;

import android.util.Log;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.google.ads.mediation.facebook.FacebookMediationAdapter;

public final class FacebookBannerAd implements BannerAd, AdListener {

    public final MediationAdLoadCallback<BannerAd, BannerAdCallback> loadCallback;
    public BannerAdCallback adPresenter;
    public AdView adView;
    public FrameLayout adContainer;

    public FacebookBannerAd(
            MediationBannerAdConfiguration adConfiguration,
            MediationAdLoadCallback<BannerAd, BannerAdCallback> loadCallback,
            AdRequestParams requestParams
    ) {
        this.loadCallback = loadCallback;
    }

    @NonNull
    @Override
    public FrameLayout getView() {
        return adContainer;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // The object returned by onSuccess is what click and impression events report to; before
        // this runs, those events are dropped by their null checks.
        adPresenter = loadCallback.onSuccess(this);
    }

    @Override
    public void onAdClicked(Ad ad) {
        // A single click is reported as three events in order: clicked, opened, then left
        // application.
        if (adPresenter != null) {
            adPresenter.reportAdClicked();
            adPresenter.onAdOpened();
            adPresenter.onAdLeftApplication();
        }
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        if (adPresenter != null) {
            adPresenter.reportAdImpression();
        }
    }

    @Override
    public void onError(Ad ad, AdError error) {
        // The error is converted to the mediation form, logged at warning level and reported as a
        // load failure; adPresenter is left untouched.
        AdErrorInfo adError = FacebookMediationAdapter.getAdError(error);
        Log.w(FacebookMediationAdapter.TAG, adError.message);
        loadCallback.onFailure(adError);
    }

}
