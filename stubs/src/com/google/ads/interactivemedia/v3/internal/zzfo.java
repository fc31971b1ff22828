// Stand-in for an internal class of the Interactive Media Ads (IMA) SDK; the SDK is not available, so no ad is ever loaded.
package com.google.ads.interactivemedia.v3.internal;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

/** A step of the signal collector's chain. */
public class zzfo implements Continuation<Object, Task<Object>> {
    public final zzft collector;

    public zzfo(zzft collector) {
        this.collector = collector;
    }

    @Override
    public Task<Object> then(Task<Object> task) {
        return task;
    }
}
