// Plain stand-in for com.google.android.gms.ads.AdLoader (Google Mobile Ads SDK,
// play-services-ads); only the members the app calls. The SDK is not rebuilt and serves no ads:
// every load answers, on the main thread, with error code 3 (no fill). It keeps the ad unit of each load.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.google.android.gms.ads.nativead.NativeAd;

public final class AdLoader {
    /** The error code of a load that found no ad. */
    public static final int ERROR_CODE_NO_FILL = 3;
    /** The ad unit of every load asked of the SDK, oldest first, as a replacement server keeps requests. */
    public static final List<String> loads = Collections.synchronizedList(new ArrayList<>());

    private final AdListener listener;
    private final String adUnitId;
    private boolean loading;

    private AdLoader(AdListener listener, String adUnitId) {
        this.listener = listener;
        this.adUnitId = adUnitId;
    }

    public boolean isLoading() {
        return loading;
    }

    public void loadAd(AdRequest request) {
        loads.add(adUnitId);
        loading = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            loading = false;
            if (listener != null) {
                listener.onAdFailedToLoad(new LoadAdError(ERROR_CODE_NO_FILL, "No fill."));
            }
        });
    }

    public static final class Builder {
        private AdListener listener;
        private final String adUnitId;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener onNativeAdLoadedListener) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(listener, adUnitId);
        }
    }
}
