// Plain stand-in for the AppsFlyer SDK's properties (com.appsflyer:af-android-sdk): a key-value store.
package com.appsflyer;

import java.util.HashMap;
import java.util.Map;

public class AppsFlyerProperties {
    private static AppsFlyerProperties instance;
    private final Map<String, Object> values = new HashMap<>();

    public static synchronized AppsFlyerProperties getInstance() {
        if (instance == null) instance = new AppsFlyerProperties();
        return instance;
    }

    public synchronized void set(String key, boolean value) {
        values.put(key, value);
    }

    public synchronized void set(String key, String value) {
        values.put(key, value);
    }

    public synchronized boolean getBoolean(String key, boolean defaultValue) {
        Object v = values.get(key);
        return v instanceof Boolean ? (Boolean) v : defaultValue;
    }

    public synchronized String getString(String key) {
        Object v = values.get(key);
        return v instanceof String ? (String) v : null;
    }
}
