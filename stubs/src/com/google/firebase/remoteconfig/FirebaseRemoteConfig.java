// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config, not served): the public members the app
// calls. Defaults come from an XML resource (<defaultsMap><entry><key/><value/></entry>) or a map; "fetch" reads the
// values a run sets from the Java properties file named by the system property firebase.remoteconfig.values (no
// file: nothing fetched); "activate" makes the last fetched values the active ones, over the defaults. The values that
// an earlier run fetched and activated, which Firebase keeps on the device, are the properties file named by
// firebase.remoteconfig.activated: the active values from the start.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.xmlpull.v1.XmlPullParser;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FirebaseRemoteConfig {
    public static final String DEFAULT_VALUE_FOR_STRING = "";
    public static final long DEFAULT_VALUE_FOR_LONG = 0L;
    public static final double DEFAULT_VALUE_FOR_DOUBLE = 0D;
    public static final boolean DEFAULT_VALUE_FOR_BOOLEAN = false;
    public static final int LAST_FETCH_STATUS_SUCCESS = -1;
    public static final int LAST_FETCH_STATUS_NO_FETCH_YET = 0;
    public static final int LAST_FETCH_STATUS_FAILURE = 1;
    public static final int LAST_FETCH_STATUS_THROTTLED = 2;
    /** The system property naming the properties file that "the server" serves. */
    public static final String VALUES_PROPERTY = "firebase.remoteconfig.values";
    /** The system property naming the properties file of the values an earlier run activated (kept on the device). */
    public static final String ACTIVATED_PROPERTY = "firebase.remoteconfig.activated";

    private static FirebaseRemoteConfig instance;

    private final Context context;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();
    private Map<String, String> fetched;
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();
    private long fetchTimeMillis = -1;
    private int lastFetchStatus = LAST_FETCH_STATUS_NO_FETCH_YET;

    private FirebaseRemoteConfig(Context context) {
        this.context = context;
        String path = System.getProperty(ACTIVATED_PROPERTY);
        if (path != null) {
            try {
                active.putAll(read(path));
            } catch (Exception e) {
                throw new IllegalStateException("the activated values " + path + " can't be read", e);
            }
        }
    }

    private static Map<String, String> read(String path) throws Exception {
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(path)) {
            properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
        Map<String, String> values = new HashMap<>();
        for (String name : properties.stringPropertyNames()) values.put(name, properties.getProperty(name));
        return values;
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig(FirebaseApp.getInstance().getApplicationContext());
        }
        return instance;
    }

    public Task<Void> setDefaultsAsync(int resourceId) {
        Map<String, String> values = new HashMap<>();
        try (XmlResourceParser parser = context.getResources().getXml(resourceId)) {
            String tag = null, key = null, value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                    if ("entry".equals(tag)) { key = null; value = null; }
                } else if (event == XmlPullParser.TEXT) {
                    if ("key".equals(tag)) key = parser.getText();
                    else if ("value".equals(tag)) value = parser.getText();
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName()) && key != null) values.put(key, value == null ? "" : value);
                    tag = null;
                }
            }
        } catch (Exception e) {
            return Tasks.forException(e);
        }
        synchronized (this) { defaults.putAll(values); }
        return Tasks.forResult(null);
    }

    public Task<Void> setDefaultsAsync(Map<String, Object> values) {
        synchronized (this) {
            // Each value is stored as String.valueOf, so a byte[] becomes its array text; Firebase
            // turns byte-array defaults into the string their bytes encode.
            for (Map.Entry<String, Object> e : values.entrySet()) defaults.put(e.getKey(), String.valueOf(e.getValue()));
        }
        return Tasks.forResult(null);
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        synchronized (this) { this.settings = settings; }
        return Tasks.forResult(null);
    }

    public Task<Void> fetch() {
        // The fetch timeout in the settings is never used here; reading the properties file has no
        // time limit.
        return fetch(settings.getMinimumFetchIntervalInSeconds());
    }

    /** Values fetched less than minimumFetchIntervalInSeconds ago are kept, as Firebase keeps its cache. */
    public Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        return Tasks.call(executor, () -> {
            synchronized (this) {
                // The interval only holds while fetched values are waiting: activate sets fetched
                // to null, so the next fetch reads the file again even inside the interval.
                // Firebase skips the fetch inside the interval whether or not the last fetch was
                // activated.
                if (fetched != null && fetchTimeMillis >= 0
                        && System.currentTimeMillis() - fetchTimeMillis < minimumFetchIntervalInSeconds * 1000) {
                    return null;
                }
            }
            Map<String, String> values = new HashMap<>();
            String path = System.getProperty(VALUES_PROPERTY);
            if (path != null) {
                try {
                    values = read(path);
                } catch (Exception e) {
                    synchronized (this) { lastFetchStatus = LAST_FETCH_STATUS_FAILURE; }
                    throw e;
                }
            }
            synchronized (this) {
                fetched = values;
                fetchTimeMillis = System.currentTimeMillis();
                lastFetchStatus = LAST_FETCH_STATUS_SUCCESS;
            }
            return null;
        });
    }

    /** True when fetched values were made active, false when there was nothing new to activate. */
    public Task<Boolean> activate() {
        return Tasks.call(executor, () -> {
            synchronized (this) {
                if (fetched == null) return false;
                active.clear();
                active.putAll(fetched);
                fetched = null;
                return true;
            }
        });
    }

    public Task<Boolean> fetchAndActivate() {
        return fetch().onSuccessTask(executor, ignored -> activate());
    }

    private synchronized String raw(String key) {
        String value = active.get(key);
        return value != null ? value : defaults.get(key);
    }

    public String getString(String key) {
        String value = raw(key);
        return value != null ? value : DEFAULT_VALUE_FOR_STRING;
    }

    public boolean getBoolean(String key) {
        String value = raw(key);
        if (value == null) return DEFAULT_VALUE_FOR_BOOLEAN;
        String v = value.trim().toLowerCase(java.util.Locale.ROOT);
        return v.equals("true") || v.equals("1") || v.equals("yes") || v.equals("y") || v.equals("on");
    }

    public long getLong(String key) {
        String value = raw(key);
        try {
            return value == null ? DEFAULT_VALUE_FOR_LONG : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return DEFAULT_VALUE_FOR_LONG;
        }
    }

    public double getDouble(String key) {
        String value = raw(key);
        try {
            return value == null ? DEFAULT_VALUE_FOR_DOUBLE : Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return DEFAULT_VALUE_FOR_DOUBLE;
        }
    }

    public synchronized Set<String> getKeysByPrefix(String prefix) {
        Set<String> keys = new HashSet<>();
        for (String k : defaults.keySet()) if (k.startsWith(prefix)) keys.add(k);
        for (String k : active.keySet()) if (k.startsWith(prefix)) keys.add(k);
        return keys;
    }

    public synchronized FirebaseRemoteConfigInfo getInfo() {
        return new FirebaseRemoteConfigInfo(fetchTimeMillis, lastFetchStatus, settings);
    }
}
