// Stand-in for an internal class of the Interactive Media Ads (IMA) SDK; the SDK is not available, so no ad is ever loaded.
package com.google.ads.interactivemedia.v3.internal;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** An unchangeable map (of consent keys). */
public class zzqu {
    public final Map<Object, Object> map;

    public zzqu(Map<?, ?> map) {
        this.map = Collections.unmodifiableMap(new HashMap<Object, Object>(map));
    }

    public static zzqu d(Map<?, ?> map) {
        return new zzqu(map);
    }
}
