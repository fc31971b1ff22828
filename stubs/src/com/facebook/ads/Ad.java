// Stand-in for Meta's Audience Network SDK (com.facebook.android:audience-network-sdk), which is not served: a plain
// stand-in with no ad network behind it. Any Audience Network ad.
package com.facebook.ads;

public interface Ad {
    String getPlacementId();

    boolean isAdInvalidated();

    void destroy();
}
