package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.opera.ad.view.AdLayout;

/**
 * The ad view of the app's own ad SDK that shows a native ad's media: the creative's image, or for a video creative an
 * AdLayout whose player and mute button come when it shows. A tap on it is a click on the ad.
 */
public final class MediaBannerView extends AdViewBase {

    public MediaBannerView(Context context, AdContentViews.ContentView contentView) {
        super(context, contentView);
    }

    @Override
    public View getContentView() {
        return this;
    }

    @Override
    public void setAd(@NonNull Ad ad) {
        super.setAd(ad);
        removeAllViews();
        ChoiceListenerProxy nativeAd = (ChoiceListenerProxy) ad;
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (nativeAd.adType == CreativeType.VIDEO_16x9) {
            AdLayout adLayout = new AdLayout(context);
            adLayout.controller = new AdPlayer(context, false);
            adLayout.mediaHelper = new ImpressionMonitor(context);
            adLayout.mediaHelper.trackImpression(adLayout, new AdViewBinder(adLayout));
            addView(adLayout, params);
        } else if (!TextUtils.isEmpty(nativeAd.imageUrlLight)) {
            ImageView image = new ImageView(context);
            addView(image, params);
            ViewHolderBase.loadImageInto(image, nativeAd.imageUrlLight);
        }
    }

    @Override
    public void onCleanup() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof AdLayout) {
                ((AdLayout) getChildAt(i)).destroy();
            }
        }
    }
}
