// Stand-in for an internal class of the Interactive Media Ads (IMA) SDK; the SDK is not available, so no ad is ever loaded.
package com.google.ads.interactivemedia.v3.impl.data;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/** The rendering settings of an ads manager: which UI elements the ad may show. */
public class zzh {
    public boolean enablePreloading;
    public final Set<Object> uiElements = new HashSet<>();

    public void j() {
        enablePreloading = true;
    }

    public void k(Collection<?> elements) {
        uiElements.clear();
        uiElements.addAll(elements);
    }
}
