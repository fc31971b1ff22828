// Plain stand-in for com.opera.ad.interstitial.AdActivity, the full-screen ad activity of the
// app's own ad SDK (AdX); only the members the app calls. The SDK's renderer is not rebuilt, so no
// full-screen AdX ad is launched through it.
package com.opera.ad.interstitial;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

public class AdActivity extends Activity {

    /** What a full-screen ad screen does inside the activity that shows it. */
    public abstract static class Delegate {
        @NonNull
        public final Activity activity;

        public Delegate(@NonNull Activity activity) {
            this.activity = activity;
        }
    }

    /** Would open the interstitial full screen over host; the stand-in shows nothing. */
    public static void launch(@NonNull AbstractInterstitial interstitial, @NonNull FragmentActivity host) {
    }
}
