// Stand-in for Meta's Audience Network SDK (com.facebook.android:audience-network-sdk), which is not served: a plain
// stand-in with no ad network behind it. The native ad's callbacks.
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
