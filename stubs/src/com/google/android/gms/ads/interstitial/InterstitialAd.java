// Plain stand-in for com.google.android.gms.ads.interstitial.InterstitialAd (Google Mobile Ads SDK, play-services-ads);
// only the members the app calls. The SDK serves no ads: every load answers, on the main thread, with error code 3
// (no fill), unless a test's own call put an ad for the unit in fills. It keeps the ad unit of each load.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class InterstitialAd {
    /** The ad unit of every interstitial load asked of the SDK, oldest first. */
    public static final List<String> loads = Collections.synchronizedList(new ArrayList<>());
    /** The interstitial a test gives the next load of an ad unit (taken by that load). */
    public static final Map<String, InterstitialAd> fills = Collections.synchronizedMap(new HashMap<>());

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        loads.add(adUnitId);
        InterstitialAd fill = fills.remove(adUnitId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fill != null) {
                callback.onAdLoaded(fill);
            } else {
                callback.onAdFailedToLoad(new LoadAdError(AdLoader.ERROR_CODE_NO_FILL, "No fill."));
            }
        });
    }

    public abstract void show(Activity activity);

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract void setOnPaidEventListener(OnPaidEventListener listener);

    public abstract ResponseInfo getResponseInfo();
}
