package unnamed;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.nativead.NativeAd;

import java.util.concurrent.TimeUnit;

/**
 * A native ad loaded through AdMob (the Google Mobile Ads SDK), drawn by the app in a big or small card: its texts, the
 * store rating of an app-install ad, and the SDK's ad, which is destroyed when the item is finished.
 */
public final class AdmobNativeAd extends NativeCardAd {
    /** AdMob native ads may be shown for an hour after they load. */
    public static final long EXPIRY_MILLIS_ADMOB = TimeUnit.HOURS.toMillis(1);

    @NonNull
    public final NativeAd nativeAd;
    @NonNull
    public final String headline;
    @NonNull
    public final String body;
    public final String callToAction;
    /** The app's store rating of an app-install ad (0 to 5); null for other ads. */
    public final Double starRating;

    public AdmobNativeAd(@NonNull NativeAd nativeAd, @NonNull String adUnitId, @NonNull AdType adType,
            @NonNull AdConfig.Placement placement) {
        super(adUnitId, placement.pid, AdPlacement.ADMOB.code, null, adUnitId, null, AdPlacement.ADMOB, adType,
                new com.opera.app.sports.ads.ActivityAd.ActivityAdState(true, true), true, placement.pid, placement.location, null);
        this.nativeAd = nativeAd;
        String headlineText = nativeAd.getHeadline();
        String bodyText = nativeAd.getBody();
        this.headline = headlineText == null ? "" : headlineText;
        this.body = bodyText == null ? "" : bodyText;
        this.callToAction = nativeAd.getCallToAction();
        this.starRating = nativeAd.getStarRating();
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
