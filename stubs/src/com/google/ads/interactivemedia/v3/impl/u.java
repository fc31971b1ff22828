// Stand-in for an internal class of the Interactive Media Ads (IMA) SDK; the SDK is not available, so no ad is ever loaded.
package com.google.ads.interactivemedia.v3.impl;

/** An ads manager that can be destroyed. */
public class u extends d {
    public boolean destroyed;

    public void a() {
        destroyed = true;
        c.clear();
        d.a.clear();
    }
}
