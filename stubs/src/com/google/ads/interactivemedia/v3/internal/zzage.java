// Stand-in for an internal class of the Interactive Media Ads (IMA) SDK; the SDK is not available, so no ad is ever loaded.
package com.google.ads.interactivemedia.v3.internal;

/** Builds a zzagg. */
public class zzage {
    private final zzagg timing = new zzagg();

    public void m(long end) {
        timing.end = end;
    }

    public void n(long start) {
        timing.start = start;
    }

    public Object h() {
        return timing;
    }
}
