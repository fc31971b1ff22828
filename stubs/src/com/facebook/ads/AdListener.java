// Stand-in for Meta's Audience Network SDK (com.facebook.android:audience-network-sdk), which is not served: a plain
// stand-in with no ad network behind it. The callbacks every ad format shares.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
