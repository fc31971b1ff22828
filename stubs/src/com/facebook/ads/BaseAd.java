// Stand-in for Meta's Audience Network SDK (com.facebook.android:audience-network-sdk), which is not served: a plain
// stand-in with no ad network behind it. The load and lifetime shared by the formats: with no network
// behind it, every load answers "no fill" on the main thread; a destroyed ad reports itself invalidated.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

abstract class BaseAd implements Ad {
    private final String placementId;
    private boolean destroyed;

    BaseAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    /** Never loaded: no ad network answers. */
    public boolean isAdLoaded() {
        return false;
    }

    @Override
    public boolean isAdInvalidated() {
        return destroyed;
    }

    @Override
    public void destroy() {
        destroyed = true;
    }

    void load(final AdListener listener) {
        if (destroyed) {
            throw new IllegalStateException("loadAd called on a destroyed ad");
        }
        if (listener == null) {
            return;
        }
        AudienceNetworkAds.loads.add(new java.util.AbstractMap.SimpleImmutableEntry<>(this, listener));
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(this, AdError.NO_FILL));
    }
}
