// Stand-in for an internal class of the Interactive Media Ads (IMA) SDK; the SDK is not available, so no ad is ever loaded.
package com.google.ads.interactivemedia.v3.internal;

import unnamed.OmidSession;

/** The measurement (OMID) config of an ads manager: its session, if any. */
public class zzfb {
    public OmidSession c;
}
