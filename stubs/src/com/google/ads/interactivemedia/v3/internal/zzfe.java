// Stand-in for an internal class of the Interactive Media Ads (IMA) SDK; the SDK is not available, so no ad is ever loaded.
package com.google.ads.interactivemedia.v3.internal;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;

/** A failed (or timed out) platform signal collection settles the collector's result with nothing. */
public class zzfe implements OnFailureListener {
    public final zzff collector;

    public zzfe(zzff collector) {
        this.collector = collector;
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        collector.e.trySetResult(null);
    }
}
