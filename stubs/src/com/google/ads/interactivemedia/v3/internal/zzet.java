// Stand-in for an internal class of the Interactive Media Ads (IMA) SDK; the SDK is not available, so no ad is ever loaded.
package com.google.ads.interactivemedia.v3.internal;

import android.net.Uri;

import com.google.ads.interactivemedia.v3.impl.data.TestingConfiguration;

import java.util.concurrent.ExecutorService;

/** A loaded ad page session: the page it was made for, its settings and its executor. */
public class zzet {
    public final Uri uri;
    public final TestingConfiguration testingConfig;
    public final ExecutorService executor;
    public final zzes session = new zzes();
    public final zzacx telemetry = new zzacx();

    public zzet(Uri uri, TestingConfiguration testingConfig, ExecutorService executor) {
        this.uri = uri;
        this.testingConfig = testingConfig;
        this.executor = executor;
    }

    public Uri a() {
        return uri;
    }

    public zzes b() {
        return session;
    }

    public TestingConfiguration c() {
        return testingConfig;
    }

    public Object d() {
        return testingConfig;
    }

    public zzacx e() {
        return telemetry;
    }

    public ExecutorService f() {
        return executor;
    }
}
