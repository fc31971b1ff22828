// Plain stand-in for com.google.android.gms.ads.nativead.NativeAd (Google Mobile Ads SDK,
// play-services-ads); only the members the app calls.
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {
    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    /** The app's store rating (0 to 5) of an app-install ad; null for other ads. */
    public abstract Double getStarRating();

    public abstract void destroy();

    /** One image of a native ad. */
    public abstract static class Image {
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
