// Plain stand-in for com.google.android.gms.ads.LoadAdError (Google Mobile Ads SDK,
// play-services-ads); only the members the app calls.
package com.google.android.gms.ads;

public final class LoadAdError {
    private final int code;
    private final String message;

    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
