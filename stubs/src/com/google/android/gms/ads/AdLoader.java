// Plain stand-in for com.google.android.gms.ads.AdLoader (Google Mobile Ads SDK,
// play-services-ads); only the members the app calls. The SDK is not rebuilt and serves no ads:
// every load answers, on the main thread, with error code 3 (no fill), unless a test's own call put an ad for the
// unit in fills. It keeps the ad unit of each load.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.android.gms.ads.nativead.NativeAd;

public final class AdLoader {
    /** The error code of a load that found no ad. */
    public static final int ERROR_CODE_NO_FILL = 3;
    /** The ad unit of every load asked of the SDK, oldest first, as a replacement server keeps requests. */
    public static final List<String> loads = Collections.synchronizedList(new ArrayList<>());
    /** The native ad a test gives the next load of an ad unit (taken by that load). */
    public static final Map<String, NativeAd> fills = Collections.synchronizedMap(new HashMap<>());

    private final AdListener listener;
    private final NativeAd.OnNativeAdLoadedListener nativeListener;
    private final String adUnitId;
    private boolean loading;

    private AdLoader(AdListener listener, NativeAd.OnNativeAdLoadedListener nativeListener, String adUnitId) {
        this.listener = listener;
        this.nativeListener = nativeListener;
        this.adUnitId = adUnitId;
    }

    public boolean isLoading() {
        return loading;
    }

    public void loadAd(AdRequest request) {
        loads.add(adUnitId);
        loading = true;
        NativeAd fill = fills.remove(adUnitId);
        new Handler(Looper.getMainLooper()).post(() -> {
            loading = false;
            if (fill != null && nativeListener != null) {
                nativeListener.onNativeAdLoaded(fill);
            } else if (listener != null) {
                listener.onAdFailedToLoad(new LoadAdError(ERROR_CODE_NO_FILL, "No fill."));
            }
        });
    }

    public static final class Builder {
        private AdListener listener;
        private NativeAd.OnNativeAdLoadedListener nativeListener;
        private final String adUnitId;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener onNativeAdLoadedListener) {
            this.nativeListener = onNativeAdLoadedListener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(listener, nativeListener, adUnitId);
        }
    }
}
