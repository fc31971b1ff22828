// Stand-in for an internal class of the Interactive Media Ads (IMA) SDK; the SDK is not available, so no ad is ever loaded.
package com.google.ads.interactivemedia.v3.internal;

/** The session of the SDK's ad page, with the queue its tasks run on. */
public class zzes {
    public final zzer e = new zzer();
    // The instrumentation of the session as TaskRunner kind 0 reads it: queued messages, the
    // bridge they go to, the request with its telemetry, and the state (2 sending, 3 discarding).
    public final java.util.concurrent.ConcurrentLinkedQueue<Object> a = new java.util.concurrent.ConcurrentLinkedQueue<>();
    public Object b;
    public zzey c;
    public int d;

    /** A timing from start to end. */
    public static zzagg a(long start, long end) {
        zzagg timing = new zzagg();
        timing.start = start;
        timing.end = end;
        return timing;
    }
}
