// Stand-in for an internal class of the Interactive Media Ads (IMA) SDK; the SDK is not available, so no ad is ever loaded.
package com.google.ads.interactivemedia.v3.internal;

import java.util.ArrayList;
import java.util.List;

/** The exclusion strategies of a JSON writer. */
public class zzwq implements Cloneable {
    public List<Object> a = new ArrayList<>();

    @Override
    public zzwq clone() {
        zzwq copy = new zzwq();
        copy.a = new ArrayList<>(a);
        return copy;
    }
}
