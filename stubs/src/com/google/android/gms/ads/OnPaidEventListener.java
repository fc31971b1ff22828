// Plain stand-in for com.google.android.gms.ads.OnPaidEventListener (Google Mobile Ads SDK, play-services-ads): hears
// what an ad earned.
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue value);
}
