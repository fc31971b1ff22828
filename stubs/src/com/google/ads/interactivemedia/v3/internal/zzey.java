// Stand-in for an internal class of the Interactive Media Ads (IMA) SDK; the SDK is not available, so no ad is ever loaded.
package com.google.ads.interactivemedia.v3.internal;

/** The numbered request of one ads loader, with its telemetry. */
public class zzey {
    public final int id;
    public zzacx e;

    public zzey(int id) {
        this.id = id;
    }
}
