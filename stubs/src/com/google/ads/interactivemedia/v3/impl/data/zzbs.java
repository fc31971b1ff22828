// Stand-in for an internal class of the Interactive Media Ads (IMA) SDK; the SDK is not available, so no ad is ever loaded.
package com.google.ads.interactivemedia.v3.impl.data;

import java.util.Map;

/** The consent settings of the core config: the type of each consent key. */
public class zzbs {
    public Map<String, Object> consentKeyTypes;
}
