// Stand-in for the ad SDK's (AdX) listener of an ad view's events; not available.
package com.opera.ad;

public interface AdEventListener {
    void onAdClicked();

    void onAdImpression();
}
