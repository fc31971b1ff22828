// Plain stand-in for the Google Mobile Ads SDK's internal crash reporter (play-services-ads internals, not available): it logs.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.util.Log;

public class zzbuh {
    private static zzbuh instance;

    public static synchronized zzbuh zza(Context context) {
        if (instance == null) {
            instance = new zzbuh();
        }
        return instance;
    }

    /** Reports an error caught in the SDK, under the place it happened. */
    public void zzh(Throwable error, String where) {
        Log.w("Ads", where, error);
    }
}
