// Plain stand-in for com.google.android.gms.ads.AdValue (Google Mobile Ads SDK, play-services-ads): what an ad earned,
// in micros of its currency, and how precise that is (0 unknown, 1 estimated, 2 publisher provided, 3 precise).
package com.google.android.gms.ads;

public final class AdValue {
    private final int precisionType;
    private final String currencyCode;
    private final long valueMicros;

    public AdValue(int precisionType, String currencyCode, long valueMicros) {
        this.precisionType = precisionType;
        this.currencyCode = currencyCode;
        this.valueMicros = valueMicros;
    }

    public int getPrecisionType() {
        return precisionType;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public long getValueMicros() {
        return valueMicros;
    }
}
