/*
 * Loads and caches ad configuration. The controller config is read lazily from shared preferences
 * and refetched on a single shared executor when it is stale. Changes reach every ConfigListener
 * through the manager's controllerConfig callback. Per-placement config is parsed from preferences
 * on first lookup and kept in memory under an AdPlacementCache key, after a one-time migration of
 * stored preference keys.
 */
package com.opera.app.sports.ads;

import android.content.SharedPreferences;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import unnamed.AdConfig;
import unnamed.AdLoadCallbacks;
import unnamed.AdLoadOptions;
import unnamed.AdLoaderBase;
import unnamed.AdvertisingIdStore;
import unnamed.AppServices;
import unnamed.ConfigCallback;
import unnamed.ConfigRequests;
import unnamed.LazyValue;
import unnamed.MainThread;
import unnamed.MultiTaskRunnable;
import unnamed.SwitchConsumer;
import unnamed.SystemInfoUtils;
import unnamed.TaskRunner2;
import unnamed.ThreadPools;
import unnamed.WebViewHelper;

public final class AdsConfigManager {
    @NonNull
    public static final ExecutorService executor;
    @NonNull
    public final AdsConfigCache caches = new AdsConfigCache();
    @NonNull
    public final Set<ConfigListener> listeners = new HashSet<>();
    /**
     * Listeners are copied before they are notified, so a listener may add or remove listeners
     * inside onConfigLoaded.
     */
    @NonNull
    public final ControllerConfigLoader controllerConfig = new ControllerConfigLoader(config -> {
        // Hands a changed config to every listener of this manager.
        for (ConfigListener listener : new HashSet<>(listeners)) {
            listener.onConfigLoaded(config);
        }
    });

    static {
        // Created once when the class loads, and shared by the controller config request and by
        // the response parsing in ConfigResponseCallback.
        executor = ThreadPools.createExecutor(1, 60L, TimeUnit.SECONDS, "AdsConfigParser", 9);
    }

    public static SharedPreferences getPreferences() {
        AppServices.getAdsFacade();
        return AppServices.getSharedPreferences(15);
    }

    public static final class AdsConfigCache {
        @NonNull
        public static final PidConfigCache emptyPidEntry = new PidConfigCache(null, null);
        /**
         * Maps AdPlacementCache keys to parsed AdLoadCallbacks. Only non-null parse results are
         * stored, so a placement with no saved data is read from preferences again on every
         * lookup.
         */
        @NonNull
        public final HashMap pidConfigCache = new HashMap();
        @NonNull
        public final HashSet pending = new HashSet();
        /**
         * Maps a StringPairCache request to a map of waiting entries; ConfigResponseCallback
         * removes the whole map when the response for that request arrives.
         */
        @NonNull
        public final HashMap callbacksByKey = new HashMap();

        public static final class PidConfigCache extends Pair<AdLoadCallbacks, Object> {
            public PidConfigCache(AdLoadCallbacks first, Object second) {
                super(first, second);
            }
        }

        public static boolean isEnabled(@NonNull String pid) {
            // A pid counts as enabled only if the current ad config lists it.
            return AppServices.getAdsFacade().getAdConfig().getConfig().enabledPids.contains(pid);
        }

        public final AdLoadCallbacks getPidConfig(@NonNull AdPlacementCache key) {
            HashMap cache = this.pidConfigCache;
            AdLoadCallbacks config = (AdLoadCallbacks) cache.get(key);
            if (config == null) {
                AdLoadOptions options = key.first;
                // Reading this field runs the one-time preference migration first.
                int migrated = ConfigMigration.TOKEN;
                String pid = options.placement.pid;
                SharedPreferences preferences = AdsConfigManager.getPreferences();
                String data = preferences.getString("pid_config_data:" + pid, null);
                long timestamp;
                // Needs both a non-empty data string and a positive timestamp under the pid's
                // keys. For example, data saved with timestamp 0 yields null, and nothing is
                // cached.
                if (!TextUtils.isEmpty(data) && (timestamp = preferences.getLong("pid_config_ts:" + pid, 0L)) > 0L) {
                    config = AdLoadCallbacks.parse(data, pid, options.placement.location, timestamp);
                } else {
                    config = null;
                }

                if (config != null) {
                    cache.put(key, config);
                }
            }

            return config;
        }

        public static final class StringPairCache extends Pair<String, String> {
            public StringPairCache(String first, String second) {
                super(first, second);
            }
        }
    }

    public static final class AdPlacementCache extends Pair<AdLoadOptions, Pair<String, String>> {
        public AdPlacementCache(AdLoadOptions first, Pair<String, String> second) {
            super(first, second);
        }
    }

    public static final class ConfigMigration {
        /**
         * TOKEN is not a compile-time constant because it is set in the static block, so reading
         * it forces that block to run on first access.
         */
        public static final int TOKEN;

        static {
            TOKEN = 0;
            SharedPreferences preferences = AdsConfigManager.getPreferences();
            // The flag is written before the keys are processed, so the migration runs at most
            // once per preference file, even if processing stops part way.
            if (!preferences.getBoolean("migrated_for_NEWS-6416", false)) {
                preferences.edit().putBoolean("migrated_for_NEWS-6416", true).apply();
                SwitchConsumer<String> migration = new SwitchConsumer<>(preferences, 0);
                for (String key : Arrays.asList("splash", "push_splash", "interstitial")) {
                    migration.accept(key);
                }
            }
        }
    }

    public interface ConfigListener {
        void onConfigLoaded(@NonNull AdConfig config);
    }

    public static final class ControllerConfigLoader {
        /**
         * When the loader runs, stored controller config whose saved timestamp is more than 365
         * days old is dropped.
         */
        public static final long cacheDuration = TimeUnit.DAYS.toMillis(365L);
        public boolean fetching;
        @NonNull
        public final LazyValue<AdConfig> loader = new LazyValue<>(() -> {
                AdConfig config;
                // On a low-RAM device where the eula is not accepted and WebView is not
                // initialised, an empty config is used without touching the stored data.
                if ((Boolean) SystemInfoUtils.lowRamDevice.get() && AppServices.getConsent().getInt("eula_accepted") == 0 && !WebViewHelper.initialized) {
                    // The config is read again from preferences on the next get.
                    MainThread.post(() -> this.loader.value = LazyValue.UNINITIALIZED);
                    config = new AdConfig(null);
                } else {
                    AppServices.getAdsFacade();
                    if (AdsFacade.isAdsDisabled()) {
                        config = new AdConfig(null);
                    } else {
                        long timestamp = AdsConfigManager.getPreferences().getLong("controller_config_timestamp", 0L);
                        // Clears the stored data and timestamp when timestamp plus cacheDuration
                        // is below the current time; a timestamp of 0 is never cleared here.
                        if (timestamp > 0L && System.currentTimeMillis() > timestamp + cacheDuration) {
                            AdsConfigManager.getPreferences().edit().remove("controller_config_data").remove("controller_config_timestamp").apply();
                        }

                        // When nothing is stored, the null string still produces an AdConfig
                        // object, so the loader never returns null.
                        config = new AdConfig(AdsConfigManager.getPreferences().getString("controller_config_data", null));
                    }
                }

                return config;
        });
        @NonNull
        public final ConfigListener listener;

        public ControllerConfigLoader(@NonNull ConfigListener listener) {
            this.listener = listener;
        }

        public final void refresh() {
            AdsFacade facade = AppServices.getAdsFacade();
            // A refresh goes ahead when the facade is initialised with refresh enabled, or
            // whenever no controller config is stored yet.
            if (facade.initialized && facade.refreshEnabled || AdsConfigManager.getPreferences().getString("controller_config_data", null) == null) {
                // The fetching flag blocks overlapping requests; it is set below, before the
                // request is queued.
                if (this.fetching) {
                    return;
                }

                AdConfig config = this.loader.get();
                // fetchedAtMillis is compared against elapsed realtime. A config fetched within
                // CACHE_TTL_MILLIS counts as fresh, and a fetchedAtMillis of 0 always lets the
                // fetch proceed.
                if (config.fetchedAtMillis != 0L && SystemClock.elapsedRealtime() <= config.fetchedAtMillis + AdConfig.CACHE_TTL_MILLIS) {
                    return;
                }

                AppServices.getAdsFacade();
                if (AdsFacade.isAdsDisabled()) {
                    return;
                }

                this.fetching = true;
                // Brings the shared base params up to date (device, session, network, country).
                new TaskRunner2(5).run();
                ConfigCallback callback = new ConfigCallback(this, 0);
                // The base params are copied, so the per-request gaid and adoptout entries do not
                // change the shared map.
                HashMap params = new HashMap<>(ConfigRequests.BASE_PARAMS);
                SharedPreferences prefs = AdvertisingIdStore.prefs;
                String advertisingId = prefs.getString("real_advertising_id", null);
                // A missing advertising id is sent as an empty string.
                params.put("gaid", advertisingId == null ? "" : advertisingId);
                // The user opts out of personalised ads by the device's ad tracking limit or the app's consent setting.
                params.put("adoptout", String.valueOf(!AdLoaderBase.isPersonalisedAdsAllowed()));
                MultiTaskRunnable request = new MultiTaskRunnable(14, params, callback);
                AdsConfigManager.executor.execute(request);
            }
        }
    }
}
