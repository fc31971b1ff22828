// Plain stand-in for com.google.android.gms.ads.AdListener (Google Mobile Ads SDK,
// play-services-ads); only the members the app calls.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdClicked() {
    }

    public void onAdImpression() {
    }
}
