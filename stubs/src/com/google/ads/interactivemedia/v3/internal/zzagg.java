// Stand-in for an internal class of the Interactive Media Ads (IMA) SDK; the SDK is not available, so no ad is ever loaded.
package com.google.ads.interactivemedia.v3.internal;

/** Start and end times of a loader. */
public class zzagg {
    public long start;
    public long end;

    public static zzage t() {
        return new zzage();
    }
}
