// Stand-in for an internal class of the Interactive Media Ads (IMA) SDK; the SDK is not available, so no ad is ever loaded.
package com.google.ads.interactivemedia.v3.internal;

import java.util.ArrayList;
import java.util.List;

/** A JSON writer builder: its exclusion strategies and type adapters. */
public class zzuu {
    public zzwq a = new zzwq();
    public final List<Object> c = new ArrayList<>();

    public zzuu a() {
        return this;
    }

    /** The value as text. */
    public String d(Object value) {
        return String.valueOf(value);
    }
}
