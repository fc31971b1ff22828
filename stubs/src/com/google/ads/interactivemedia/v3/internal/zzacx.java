// Stand-in for an internal class of the Interactive Media Ads (IMA) SDK; the SDK is not available, so no ad is ever loaded.
package com.google.ads.interactivemedia.v3.internal;

/** A telemetry message being built. */
public class zzacx {
    public Object b = new zzagj();
    public boolean copied;

    public void l() {
        copied = true;
    }
}
