package com.opera.ad;

/** Hears the events of an ad view of the app's own ad SDK (AdX): a click on the ad, and its impression. */
public interface AdEventListener {
    void onAdClicked();

    void onAdImpression();
}
