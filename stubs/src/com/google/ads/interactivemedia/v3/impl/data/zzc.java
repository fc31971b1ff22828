// Stand-in for an internal class of the Interactive Media Ads (IMA) SDK; the SDK is not available, so no ad is ever loaded.
package com.google.ads.interactivemedia.v3.impl.data;

/** One loaded ad: its text, size and skip offset. */
public class zzc {
    public String adText;
    public double skipOffset;
    public boolean skippable;
    public int width;
    public int height;

    public String a() {
        return adText;
    }

    public double b() {
        return skipOffset;
    }

    public int c() {
        return height;
    }

    public int d() {
        return width;
    }

    public boolean f() {
        return skippable;
    }
}
