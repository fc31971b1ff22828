// Plain stand-in for com.google.android.gms.ads.FullScreenContentCallback (Google Mobile Ads SDK, play-services-ads):
// hears a full-screen ad's show, impression, click and dismissal.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdImpression() {
    }

    public void onAdClicked() {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
