package com.opera.ad.interstitial;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import unnamed.NativeInterstitial;

/**
 * The full-screen activity of the app's own ad SDK (AdX): it shows the interstitial it was launched for through that
 * ad's screen (a Delegate), which lays out the creative under its close control.
 */
public class AdActivity extends Activity {

    /** What a full-screen ad screen does inside the activity that shows it. */
    public abstract static class Delegate {
        @NonNull
        public final Activity activity;

        public Delegate(@NonNull Activity activity) {
            this.activity = activity;
        }

        public abstract void onCreate();

        public void onDestroy() {
        }
    }

    /** The interstitial the next AdActivity shows (one full-screen ad is launched at a time). */
    public static AbstractInterstitial pending;

    public Delegate delegate;

    /** Opens the interstitial full screen over host. */
    public static void launch(@NonNull AbstractInterstitial interstitial, @NonNull FragmentActivity host) {
        pending = interstitial;
        host.startActivity(new Intent(host, AdActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AbstractInterstitial interstitial = pending;
        pending = null;
        // Started again by the system after the process died: the ad is gone.
        if (!(interstitial instanceof NativeInterstitial)) {
            finish();
            return;
        }
        delegate = new NativeInterstitialScreen(this, (NativeInterstitial) interstitial);
        delegate.onCreate();
    }

    @Override
    protected void onDestroy() {
        if (delegate != null) {
            delegate.onDestroy();
        }
        super.onDestroy();
    }
}
