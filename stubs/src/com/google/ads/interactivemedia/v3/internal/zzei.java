// Stand-in for an internal class of the Interactive Media Ads (IMA) SDK; the SDK is not available, so no ad is ever loaded.
package com.google.ads.interactivemedia.v3.internal;

import android.content.Context;

import com.google.ads.interactivemedia.v3.impl.g;

/** The consent reader of the ad page; started once the core config is in. */
public class zzei {
    public final g bridge;
    public final Context context;
    public final zztx helper;
    public final zzeh consent;
    public final zzes session;
    public boolean started;

    public zzei(g bridge, Context context, zztx helper, zzeh consent, zzes session) {
        this.bridge = bridge;
        this.context = context;
        this.helper = helper;
        this.consent = consent;
        this.session = session;
    }

    public void c() {
        started = true;
    }
}
