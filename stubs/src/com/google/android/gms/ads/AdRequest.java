// Plain stand-in for com.google.android.gms.ads.AdRequest (Google Mobile Ads SDK,
// play-services-ads); only the members the app calls.
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
