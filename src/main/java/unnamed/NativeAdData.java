package unnamed;

import androidx.annotation.NonNull;

import com.facebook.ads.NativeAd;
import com.opera.app.sports.ads.ActivityAd;

/**
 * A native ad loaded through the Audience Network: its texts and the SDK's ad, which is destroyed
 * when the item is finished. activityState is the request's view/report state, whose owner this ad
 * is: the SDK's impression and click callbacks reach the ad, and through the listener its card
 * binds, the card.
 */
public final class NativeAdData extends NativeCardAd {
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
            @NonNull String placementKey, @NonNull AdLocation config) {
        super(adUnitId, placementKey, AdPlacement.FACEBOOK.code, null, adUnitId, null, AdPlacement.FACEBOOK, AdType.NATIVE,
                activityState, reusable, placementKey, config, null);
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
