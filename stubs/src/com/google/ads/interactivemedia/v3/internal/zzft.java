// Stand-in for an internal class of the Interactive Media Ads (IMA) SDK; the SDK is not available, so no ad is ever loaded.
package com.google.ads.interactivemedia.v3.internal;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** The collector of the ad networks' signals (ESP): the adapters and timeout it runs with, and its results. */
public class zzft {
    public final TaskCompletionSource<Object> b = new TaskCompletionSource<>();
    public final TaskCompletionSource<Object> c = new TaskCompletionSource<>();
    public final Executor e = Executors.newSingleThreadExecutor();
    public Integer timeoutMs;
    public List<String> adapters;

    /** Starts collecting: the stand-in has no adapters, so it is done at once with nothing. */
    public void a(Integer timeoutMs, List<String> adapters) {
        this.timeoutMs = timeoutMs;
        this.adapters = adapters;
        b.trySetResult(null);
    }
}
