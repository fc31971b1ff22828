package unnamed;

import androidx.annotation.NonNull;

import com.facebook.ads.NativeAd;
import com.opera.app.sports.ads.ActivityAd;
import com.opera.app.sports.ads.AdItem;

/**
 * A native ad loaded through the Audience Network: its texts and the SDK's ad, which is destroyed
 * when the item is finished. activityState is the request's view/report state.
 */
public final class NativeAdData extends AdItem {
    @NonNull
    public final String headline;
    @NonNull
    public final String body;
    public final String callToAction;
    @NonNull
    public final NativeAd nativeAd;
    @NonNull
    public final ActivityAd.ActivityAdState activityState;

    public NativeAdData(@NonNull String headline, @NonNull String body, @NonNull String adUnitId, String callToAction,
            @NonNull NativeAd nativeAd, @NonNull ActivityAd.ActivityAdState activityState, boolean reusable,
            @NonNull String placementKey, @NonNull AdConfig2 config) {
        super(adUnitId, placementKey, AdPlacement.FACEBOOK.code, null, adUnitId, null, AdPlacement.FACEBOOK, AdType.NATIVE,
                reusable, placementKey, config, null);
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
        this.nativeAd = nativeAd;
        this.activityState = activityState;
    }

    @Override
    public void finish() {
        if (!finished) {
            nativeAd.destroy();
        }
        super.finish();
    }
}
