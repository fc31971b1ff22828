package com.opera.ad.interstitial;

import android.app.Activity;

import com.opera.app.sports.R;

import unnamed.NativeInterstitial;

/**
 * A native interstitial in the ad activity: the creative's layout under the close control of its close mode and its ad
 * choice menu; the creative is bound (reporting its impression) and the close countdown starts.
 */
public final class NativeInterstitialScreen extends AdInterstitialScreen {
    public final NativeInterstitial interstitial;

    public NativeInterstitialScreen(Activity activity, NativeInterstitial interstitial) {
        super(false, activity);
        this.interstitial = interstitial;
    }

    @Override
    public void onCreate() {
        setupContent(R.layout.adx_native_interstitial, interstitial.config);
        if (interstitial.ad != null) {
            showAdChoiceMenu(interstitial.ad);
        }
        interstitial.bindViews(activity);
        if (holder != null) {
            holder.timer.tick();
        }
    }

    @Override
    public void onDestroy() {
        if (interstitial.callback != null) {
            interstitial.callback.onClosed();
        }
    }
}
