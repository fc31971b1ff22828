package com.opera.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Map;
import java.util.WeakHashMap;

import unnamed.ChoiceListenerProxy;
import unnamed.CreativeType;
import unnamed.MediaBannerView;

/**
 * The view a native ad of the app's own ad SDK shows its media in: render() puts the SDK's ad view of the ad into it.
 */
public class MediaView extends FrameLayout {
    /** The handler of each ad whose media this view shows. */
    public final Map<Object, Object> handlers = new WeakHashMap<>();

    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the ad's media of the given creative type: a new ad view of the SDK, in place of what was shown. */
    public void render(ChoiceListenerProxy ad, CreativeType type) {
        removeAllViews();
        attachContent(new MediaBannerView(getContext(), null), ad);
    }

    public void unbind(ChoiceListenerProxy ad) {
        removeAllViews();
    }

    /** The ad view shows the ad, in the ad's media view. */
    public static void attachContent(MediaBannerView view, ChoiceListenerProxy ad) {
        ad.adView = view;
        view.setAd(ad);
        if (ad.mediaView != null) {
            ad.mediaView.addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}
