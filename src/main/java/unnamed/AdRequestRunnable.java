/*
 * Gathers device and app data for one ad request and sends it over the manager's bridge. run takes
 * the config, ad URL, friendly obstructions and schedule from an AdRequestResult, supplying empty
 * defaults, then reads the OS version, package name, downstream bandwidth, a NATIVE_UI flag and
 * the version of the app that handles a market link. zzbj.o packs these with the ad context and
 * callbacks into one payload. An XHR listener is registered under the request id before the
 * requestAds message goes out, and timing data is logged under the same id last.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;

import com.google.ads.interactivemedia.v3.impl.JavaScriptMessage;
import com.google.ads.interactivemedia.v3.impl.data.TestingConfiguration;
import com.google.ads.interactivemedia.v3.impl.data.zzbj;
import com.google.ads.interactivemedia.v3.impl.data.zzbn;
import com.google.ads.interactivemedia.v3.impl.data.zzbu;
import com.google.ads.interactivemedia.v3.impl.data.zzcn;
import com.google.ads.interactivemedia.v3.internal.zzacx;
import com.google.ads.interactivemedia.v3.internal.zzage;
import com.google.ads.interactivemedia.v3.internal.zzagg;
import com.google.ads.interactivemedia.v3.internal.zzagj;
import com.google.ads.interactivemedia.v3.internal.zzea;
import com.google.ads.interactivemedia.v3.internal.zzei;
import com.google.ads.interactivemedia.v3.internal.zzfa;
import com.google.ads.interactivemedia.v3.internal.zzpk;
import com.google.ads.interactivemedia.v3.internal.zzqr;
import com.google.ads.interactivemedia.v3.internal.zzqu;
import com.google.ads.interactivemedia.v3.internal.zztw;
import com.google.ads.interactivemedia.v3.internal.zztx;

import java.util.HashMap;
import java.util.Map;

public final class AdRequestRunnable implements Runnable {
    public final AdEventCallbacks callbacks;
    public final AdContext adContext;
    public final String requestId;
    public final zzbu config;
    public final com.google.ads.interactivemedia.v3.impl.t manager;
    public final zztw requestInfo;

    public AdRequestRunnable(com.google.ads.interactivemedia.v3.impl.t manager, zztw requestInfo, AdEventCallbacks callbacks, AdContext adContext, zzbu config, String requestId) {
        this.manager = manager;
        this.requestInfo = requestInfo;
        this.callbacks = callbacks;
        this.adContext = adContext;
        this.config = config;
        this.requestId = requestId;
    }

    @Override
    public final void run() {
        Integer downstreamBandwidth;
        zzpk absentConfig = zzpk.f();
        zzqr emptyObstructions = zzqr.u();
        zzqu emptySchedule = zzqu.e();
        // Default params hold an empty URL plus the empty values from zzpk.f, zzqr.u and zzqu.e.
        // They are passed to c on the value zzpk.g wraps around t.a(requestInfo), and the
        // AdRequestResult cast from its return supplies the four values read next.
        AdRequestParams adRequestParams = new AdRequestParams(absentConfig, "", emptyObstructions, emptySchedule);
        AdRequestResult adRequestRes = (AdRequestResult) zzpk.g(com.google.ads.interactivemedia.v3.impl.t.a(this.requestInfo)).c(adRequestParams);
        zzbn config = (zzbn) adRequestRes.getConfig().d();
        String adUrl = adRequestRes.getAdUrl();
        zzqr friendlyObstruction = adRequestRes.getFriendlyObstruction();
        zzqu schedule = adRequestRes.getSchedule();
        zzei paramsProvider = this.manager.s;
        HashMap map = paramsProvider.a();
        String osVersion = Build.VERSION.RELEASE;
        com.google.ads.interactivemedia.v3.impl.t imaManager = this.manager;
        // The user agent is built from the literal android, the OS release, the literal :3.36.0:
        // and the host package name.
        String userAgent = StringUtils2.concat("android", osVersion, ":3.36.0:", imaManager.a.getPackageName());
        zzcn costlyNetCheck = null;
        // A non-zero result means the permission is not granted (PERMISSION_GRANTED is 0). In that
        // case the ConnectivityManager calls, which need the permission, are skipped and the
        // bandwidth stays null.
        if (imaManager.a.checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE") != 0) {
            zzfa.d("Host application doesn't have ACCESS_NETWORK_STATE permission");
            downstreamBandwidth = null;
        } else {
            ConnectivityManager cm = (ConnectivityManager) this.manager.a.getSystemService("connectivity");
            if (cm != null) {
                // A missing ConnectivityManager or missing capabilities also leaves the bandwidth
                // null, so null means unknown, not zero kbps.
                NetworkCapabilities networkCapabilities = cm.getNetworkCapabilities(cm.getActiveNetwork());
                if (networkCapabilities != null)
                    downstreamBandwidth = networkCapabilities.getLinkDownstreamBandwidthKbps();
                else
                    downstreamBandwidth = null;
            } else {
                downstreamBandwidth = null;
            }
        }
        Map<String, String> flags = this.manager.k.getFeatureFlags();
        // True only when the map exists and holds a non-null NATIVE_UI entry. The entry's value is
        // never read, so a value of "false" still counts as true.
        boolean nativeUi = ((flags == null) || (flags.get("NATIVE_UI") == null)) ? false : true;
        // costlyNetCheck stays null only when both inputs are absent. For example, a denied
        // permission with NATIVE_UI present gives zzcn.a(true, null).
        if (downstreamBandwidth != null || nativeUi) {
            costlyNetCheck = zzcn.a(nativeUi, downstreamBandwidth);
        }
        PackageManager packageManager = manager.a.getPackageManager();
        // Finds the installed app that handles this market link and records that app's versionCode
        // and package name. If the resolve result, its activity info or the package info is
        // missing, packageVersion stays null.
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.google.ads.interactivemedia.v3"));
        ResolveInfo info = packageManager.resolveActivity(intent, 65536);
        com.google.ads.interactivemedia.v3.impl.s packageVersion = null;
        if (info != null) {
            ActivityInfo activityInfo = info.activityInfo;
            if (activityInfo != null) {
                try {
                    PackageInfo sdkPackageInfo = packageManager.getPackageInfo(activityInfo.packageName, 0);
                    if (sdkPackageInfo != null) {
                        packageVersion = com.google.ads.interactivemedia.v3.impl.s.create(sdkPackageInfo.versionCode, activityInfo.packageName);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    packageVersion = null;
                }
            }
        }
        TestingConfiguration testingConfiguration = manager.r;
        boolean isStayInIma = zzea.b(manager.a, testingConfiguration);
        boolean isTaplyticsDisabled = zzea.a(manager.a, testingConfiguration);
        boolean saidAbout = manager.i.c != null;
        zzbj requestData = zzbj.o(this.adContext, userAgent, map, friendlyObstruction, schedule, costlyNetCheck, this.manager.k, packageVersion, isStayInIma, isTaplyticsDisabled, adUrl, config, this.callbacks, saidAbout);
        com.google.ads.interactivemedia.v3.impl.t clientHandler = manager;
        // This reads the zzbu field. The local config declared above shadows it: it is the zzbn
        // from the request result, and the listener and payload receive that one.
        boolean enableGks = this.config.enableGks;
        Context androidContext = clientHandler.a;
        com.google.ads.interactivemedia.v3.impl.g baseBridge = clientHandler.c;
        zztx videoHandler = clientHandler.p;
        com.google.ads.interactivemedia.v3.impl.l xhrListener = new com.google.ads.interactivemedia.v3.impl.l(androidContext, enableGks, config, baseBridge, videoHandler);
        JavaScriptMessage.MsgChannel msgChannel = JavaScriptMessage.MsgChannel.nativeXhr;
        com.google.ads.interactivemedia.v3.impl.g bridge = clientHandler.c;
        String currentRequestId = this.requestId;
        // The listener is registered on the nativeXhr channel before the requestAds message with
        // the same id is sent on the adsLoader channel.
        bridge.d(currentRequestId, msgChannel, xhrListener);
        bridge.e(new JavaScriptMessage(JavaScriptMessage.MsgChannel.adsLoader, JavaScriptMessage.MsgType.requestAds, currentRequestId, requestData));
        zzage timingBuilder = zzagg.t();
        timingBuilder.m(7269288012000L);
        boolean isGks = this.adContext.zzb().e();
        // The second timing value is set only when adContext.zzb().e() is true, using zzb().b()
        // cast to Long.
        if (isGks) {
            timingBuilder.n((Long) this.adContext.zzb().b());
        }
        // The timing record is attached to the log builder fetched for this request id, after l()
        // has been called on that builder.
        zzacx logBuilder = clientHandler.q.b(this.requestId);
        logBuilder.l();
        zzagj.y((zzagj) logBuilder.b, (zzagg) timingBuilder.h());
    }
}
