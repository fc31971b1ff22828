// Stand-in for an internal class of the Interactive Media Ads (IMA) SDK; the SDK is not available, so no ad is ever loaded.
package com.google.ads.interactivemedia.v3.internal;

import android.content.Context;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.Executor;

import unnamed.SignalProvider;

/** The collector of the platform's signals: its provider (none in the stand-in), context, executor and result. */
public class zzff {
    public Context a;
    public Executor b;
    public SignalProvider c;
    public final TaskCompletionSource<Object> e = new TaskCompletionSource<>();
}
