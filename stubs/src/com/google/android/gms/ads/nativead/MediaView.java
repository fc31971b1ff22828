// Plain stand-in for com.google.android.gms.ads.nativead.MediaView (Google Mobile Ads SDK,
// play-services-ads): the frame a native AdMob ad's image or video is drawn in. Only what the app's
// code uses; no media is served through it.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
