// Plain stand-in for the AppsFlyer SDK (com.appsflyer:af-android-sdk; the served SDK reports installs to AppsFlyer's
// servers, which a run here must not call): keeps the settings and the events logged in this process; never reports,
// so no conversion data ever arrives.
package com.appsflyer;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AppsFlyerLib {
    private static AppsFlyerLib instance;

    private String devKey;
    private AppsFlyerConversionListener conversionListener;
    private String currencyCode;
    private boolean collectImei = true;
    private boolean collectAndroidId = true;
    private String preinstallMediaSource;
    /** The uninstall-tracking token the app gave (a run can read it). */
    public String uninstallToken;
    private boolean started;
    private String uid;
    /** The events logged in this process, oldest first. */
    public final List<String> events = new ArrayList<>();

    public static synchronized AppsFlyerLib getInstance() {
        if (instance == null) instance = new AppsFlyerLib();
        return instance;
    }

    public synchronized AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        this.devKey = devKey;
        this.conversionListener = listener;
        return this;
    }

    public synchronized void start(Context context) {
        started = true;
    }

    public synchronized boolean isStarted() {
        return started;
    }

    public synchronized void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public synchronized void setCollectIMEI(boolean collect) {
        this.collectImei = collect;
    }

    public synchronized void setCollectAndroidID(boolean collect) {
        this.collectAndroidId = collect;
    }

    public synchronized void setPreinstallAttribution(String mediaSource, String campaign, String siteId) {
        this.preinstallMediaSource = mediaSource;
    }

    public synchronized void updateServerUninstallToken(Context context, String token) {
        this.uninstallToken = token;
    }

    /** A random id for this install, made on first use and kept in the "appsflyer_stub" preferences. */
    public synchronized String getAppsFlyerUID(Context context) {
        if (uid == null) {
            android.content.SharedPreferences prefs = context.getSharedPreferences("appsflyer_stub", Context.MODE_PRIVATE);
            uid = prefs.getString("uid", null);
            if (uid == null) {
                uid = UUID.randomUUID().toString();
                prefs.edit().putString("uid", uid).apply();
            }
        }
        return uid;
    }

    public synchronized void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        events.add(eventName);
    }
}
