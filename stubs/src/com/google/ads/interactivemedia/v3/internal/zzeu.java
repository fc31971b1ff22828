// Stand-in for an internal class of the Interactive Media Ads (IMA) SDK; the SDK is not available, so no ad is ever loaded.
package com.google.ads.interactivemedia.v3.internal;

import android.content.Context;
import android.net.Uri;

import com.google.ads.interactivemedia.v3.impl.data.TestingConfiguration;

import java.util.concurrent.ExecutorService;

public final class zzeu {
    private zzeu() {
    }

    /** A new session for the ad page at uri. */
    public static zzet a(Context context, Uri uri, TestingConfiguration testingConfig, ExecutorService executor) {
        return new zzet(uri, testingConfig, executor);
    }
}
