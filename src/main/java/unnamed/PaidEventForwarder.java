package unnamed;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.OnPaidEventListener;

/**
 * AdMob's paid event of an ad, posted as the app's paid event: precision codes 0 to 3 are UNKNOWN, ESTIMATED,
 * PUBLISHER_PROVIDED and PRECISE (any other code UNKNOWN), and micros become whole currency units (2500000 gives 2.5).
 */
public final class PaidEventForwarder implements OnPaidEventListener {
    @NonNull
    public final AdMobInterstitialAd ad;

    public PaidEventForwarder(@NonNull AdMobInterstitialAd ad) {
        this.ad = ad;
    }

    @Override
    public void onPaidEvent(com.google.android.gms.ads.AdValue value) {
        int code = value.getPrecisionType();
        AdValue.Precision precision = code >= 0 && code < AdValue.Precision.values().length
                ? AdValue.Precision.values()[code] : AdValue.Precision.UNKNOWN;
        EventBus.post(new AdValue.PaidEvent(new AdValue(precision, value.getCurrencyCode(),
                (float) value.getValueMicros() / 1000000.0F)));
    }
}
