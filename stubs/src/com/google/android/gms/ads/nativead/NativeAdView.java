// Plain stand-in for com.google.android.gms.ads.nativead.NativeAdView (Google Mobile Ads SDK,
// play-services-ads): the frame a native AdMob ad is drawn in. Only what the app's layouts and
// code use; no ad is served through it.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class NativeAdView extends FrameLayout {
    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
