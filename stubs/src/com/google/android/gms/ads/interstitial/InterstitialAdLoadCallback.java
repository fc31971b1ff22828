// Plain stand-in for com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback (Google Mobile Ads SDK,
// play-services-ads): hears an interstitial load's outcome.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {
    public void onAdLoaded(InterstitialAd interstitialAd) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
