// Stand-in for an internal class of the Interactive Media Ads (IMA) SDK; the SDK is not available, so no ad is ever loaded.
package com.google.ads.interactivemedia.v3.internal;

import java.util.Collections;

/** The consent config: the consent keys, and whether ids may be read without a js id. */
public class zzeh {
    public static final zzqu c = new zzqu(Collections.emptyMap());

    public final zzqu keys;
    public final boolean jsIdLessEvaluation;

    public zzeh(zzqu keys, boolean jsIdLessEvaluation) {
        this.keys = keys;
        this.jsIdLessEvaluation = jsIdLessEvaluation;
    }
}
