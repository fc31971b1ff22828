// Stand-in for the ad SDK's (AdX) media view of a native ad; the SDK is not available.
package com.opera.ad;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.Map;
import java.util.WeakHashMap;

public class MediaView extends FrameLayout {
    /** The handler of each ad whose media this view shows. */
    public final Map<Object, Object> handlers = new WeakHashMap<>();

    public MediaView(Context context) {
        super(context);
    }
}
