// Stand-in for an internal class of the Interactive Media Ads (IMA) SDK; the SDK is not available, so no ad is ever loaded.
package com.google.ads.interactivemedia.v3.impl;

import android.content.Context;

import com.google.ads.interactivemedia.v3.impl.data.zzbu;
import com.google.ads.interactivemedia.v3.internal.zzei;
import com.google.ads.interactivemedia.v3.internal.zzes;
import com.google.ads.interactivemedia.v3.internal.zzfb;
import com.google.ads.interactivemedia.v3.internal.zzff;
import com.google.ads.interactivemedia.v3.internal.zzft;
import com.google.ads.interactivemedia.v3.internal.zztx;
import com.google.ads.interactivemedia.v3.internal.zzey;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdErrorEvent;
import unnamed.AdSessionController;
import unnamed.DisplayContainer;

/** An ads loader: the listeners of loaded ads managers and of errors. */
public class t {
    public static class Listeners {
        public final List<Object> a = new ArrayList<>();

        /** Tells the error listeners of an ad error (TaskRunner: the core failed to start). */
        public void a(Object event) {
            for (Object listener : new ArrayList<>(a)) {
                if (listener instanceof AdErrorEvent.Listener && event instanceof AdErrorEvent) {
                    ((AdErrorEvent.Listener) listener).onAdError((AdErrorEvent) event);
                }
            }
        }
    }

    /** Takes the core config once the ads manager is set up (TaskRunner kind 0). */
    public static class ConfigReceiver {
        public zzbu config;

        public void f(zzbu config) {
            this.config = config;
        }
    }

    /** The ad page's core config from its bridge: none in the stand-in, so starting up fails. */
    public static Object a(Object coreConfig) {
        return coreConfig instanceof zzbu ? coreConfig : null;
    }

    // The ads manager as TaskRunner kind 0 sets it up (the SDK's own field names).
    public final g c = new g();
    public final Context a;
    public final zzes q;
    public final ConfigReceiver b = new ConfigReceiver();
    public final zzft n = new zzft();
    public final zzff m = new zzff();
    public final zzfb i = new zzfb();
    public DisplayContainer l;
    public final zztx p = new zztx();
    public zzei s;
    public AdSessionController j;

    public final zzes session;
    public final Context context;
    public final ImaSdkSettingsImpl settings;
    public final Object displayContainer;
    public final zzey requestInfo;
    public final Listeners e = new Listeners();
    public final List<Object> f = new ArrayList<>();

    public t(zzes session, Context context, ImaSdkSettingsImpl settings, Object displayContainer, zzey requestInfo,
            Object executor, Object testingConfig) {
        this.session = session;
        this.context = context;
        this.a = context;
        this.q = session;
        this.settings = settings;
        this.displayContainer = displayContainer;
        this.requestInfo = requestInfo;
    }
}
