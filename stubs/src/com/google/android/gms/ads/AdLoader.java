// Plain stand-in for com.google.android.gms.ads.AdLoader (Google Mobile Ads SDK,
// play-services-ads); only the members the app calls. The SDK is not rebuilt and serves no ads:
// every load answers, on the main thread, with error code 3 (no fill).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;

public final class AdLoader {
    /** The error code of a load that found no ad. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private final AdListener listener;
    private boolean loading;

    private AdLoader(AdListener listener) {
        this.listener = listener;
    }

    public boolean isLoading() {
        return loading;
    }

    public void loadAd(AdRequest request) {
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

        public Builder(Context context, String adUnitId) {
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener onNativeAdLoadedListener) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(listener);
        }
    }
}
