// Stand-in for an internal class of the Interactive Media Ads (IMA) SDK; the SDK is not available, so no ad is ever loaded.
package com.google.ads.interactivemedia.v3.internal;

/** The telemetry of one loader: its timing. */
public class zzagj {
    public zzagg timing;

    public static void v(zzagj telemetry, zzagg timing) {
        telemetry.timing = timing;
    }

    /** Sets the loader's init timing (TaskRunner kind 0). */
    public static void x(zzagj telemetry, zzagg timing) {
        telemetry.timing = timing;
    }
}
