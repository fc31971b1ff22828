package unnamed;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.nativead.NativeAd;
import com.opera.app.sports.ads.AdItem;

import java.util.concurrent.TimeUnit;

/**
 * A native ad loaded through AdMob (the Google Mobile Ads SDK): its texts, and the SDK's ad, which
 * is destroyed when the item is finished.
 */
public final class AdmobNativeAd extends AdItem {
    /** AdMob native ads may be shown for an hour after they load. */
    public static final long EXPIRY_MILLIS_ADMOB = TimeUnit.HOURS.toMillis(1);

    @NonNull
    public final NativeAd nativeAd;
    @NonNull
    public final String headline;
    @NonNull
    public final String body;
    public final String callToAction;

    public AdmobNativeAd(@NonNull NativeAd nativeAd, @NonNull String adUnitId, @NonNull AdType adType,
            @NonNull AdConfig.Placement placement) {
        super(adUnitId, placement.pid, AdPlacement.ADMOB.code, null, adUnitId, null, AdPlacement.ADMOB, adType, true,
                placement.pid, placement.location, null);
        this.nativeAd = nativeAd;
        String headlineText = nativeAd.getHeadline();
        String bodyText = nativeAd.getBody();
        this.headline = headlineText == null ? "" : headlineText;
        this.body = bodyText == null ? "" : bodyText;
        this.callToAction = nativeAd.getCallToAction();
    }

    @Override
    public long computeLoadDelay() {
        return EXPIRY_MILLIS_ADMOB;
    }

    @Override
    public void finish() {
        if (!finished) {
            nativeAd.destroy();
        }
        super.finish();
    }
}
