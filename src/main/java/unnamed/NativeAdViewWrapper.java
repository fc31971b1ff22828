package unnamed;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * The AdMob frame (NativeAdView) of a native ad card's layout, which the card's ad is drawn in.
 */
public final class NativeAdViewWrapper {
    @NonNull
    public final NativeAdView view;

    public NativeAdViewWrapper(@NonNull NativeAdView view) {
        this.view = view;
    }
}
