/*
 * Builds, caches and hands out ad controllers for placements from the remote ad config, decides
 * when interstitial and push-splash ads may show, preloads the fallback pool's ad, and turns bus
 * events about clicks, impressions, revenue and closing into reports and shared state. Every
 * controller is kept in one map from a value key to a weak reference, so the same placement,
 * delivery or SDK unit in the same activity reuses a live controller until nothing else holds it.
 * createProvider stacks three layers: an SDK loader, its per-delivery wrapper, and a group or
 * waterfall over the wrappers. The constructor must run first; it registers the config listener,
 * the process lifecycle observer and the event listener. Preloading waits until start() has run,
 * stops while paused, and restarts through loadAds() or a new config.
 */
package com.opera.app.sports.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.appsflyer.AppsFlyerLib;
import com.opera.app.sports.MainActivity;
import com.opera.app.sports.R;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import unnamed.AdClickEvent;
import unnamed.AdConfig;
import unnamed.AdConfigHolder;
import unnamed.AdDisplayLimiter;
import unnamed.AdFragmentFactory;
import unnamed.AdHandle;
import unnamed.AdImpressionEvent;
import unnamed.AdLoadCallbacks;
import unnamed.AdLoadOptions;
import unnamed.AdPlacement;
import unnamed.AdRequestQueue;
import unnamed.AdShownEvent;
import unnamed.AdSettings;
import unnamed.AdType;
import unnamed.AdValue;
import unnamed.AdmobAdProvider;
import unnamed.AdFreePurchase;
import unnamed.AdHolderCreator;
import unnamed.ItemList;
import unnamed.ScrollListenerGroup;
import com.opera.app.sports.ads.positioner.ConfigPositionerFactory;
import com.opera.app.sports.ads.positioner.FeedsPositionerFactory;
import unnamed.AdxAdProvider;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;
import unnamed.AnalyticsLogger;
import unnamed.AppServices;
import unnamed.AttributionTracker;
import unnamed.AdProviderBase;
import unnamed.AdProviderGroup;
import unnamed.PlacementAdProvider;
import unnamed.DummyAdsProvider;
import unnamed.EventBus;
import unnamed.FacebookAdLoader;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import unnamed.ConfiguredAdController;
import unnamed.FullscreenAdLifecycleCallbacks;
import unnamed.FullscreenAdRegistry;
import unnamed.WaterfallAdController;
import unnamed.MainThread;
import unnamed.OnEvent;
import unnamed.ShowFragmentEvent;
import unnamed.ValueReportingAd;

public final class AdsFacade {

    public static final long LOAD_TIMEOUT_MS;

    public static final long MIN_INTERVAL_MS;

    /**
     * The preferences store behind the revenue accumulator, opened once in the static initializer.
     */
    public static final SharedPreferences PREFS;

    public static final long RETRY_DELAY_MS;

    public static final long SHOW_DELAY_MS;

    @NonNull
    public final Context context;

    /**
     * Every controller built here, by key. Values are weak, so a controller nobody else holds can
     * be collected; getCachedController then drops its entry.
     */
    @NonNull
    public final HashMap<ControllerKey, WeakReference<AdProviderBase>> controllers;

    @NonNull
    public final AdSlot interstitialSlot;

    /**
     * Clears intervalBlocked. blockInterval cancels and reposts it, so the block lasts
     * MIN_INTERVAL_MS from the latest click, close or skip.
     */
    @NonNull
    public final Runnable intervalResetRunnable;

    /**
     * Read by canShowInterstitial; while it is 0 the time since the last show is the whole epoch,
     * so the minimum interval never blocks.
     */
    public long lastShownTime;

    @NonNull
    public final AdSlot splashSlot;

    /**
     * Guards start() so it runs once; refreshPendingAd and isAdsEnabled both need it true.
     */
    public boolean started;
    /** Set by start(); the controller config is fetched from the ad server only from then on. */
    public boolean initialized;
    public boolean refreshEnabled;

    /**
     * Set through Preloader.pause and cleared by loadAds; while true, refreshPendingAd returns at
     * once.
     */
    public boolean paused;

    /**
     * Cleared by splashResetRunnable, which the constructor posts to run RETRY_DELAY_MS after
     * construction.
     */
    public boolean splashPending;

    /**
     * Set by blockInterval after an ad click, a close or a skip, and cleared one minute later by
     * intervalResetRunnable.
     */
    public boolean intervalBlocked;

    /**
     * Interstitial shows counted in the current day window that begins at startTime;
     * canShowInterstitial zeroes it when the window ends.
     */
    public int shownCount;

    /**
     * Start of the interstitial day window: set at construction and moved to the current time when
     * canShowInterstitial finds more than a day has passed.
     */
    public long startTime;

    @NonNull
    public final Runnable pendingCheckRunnable;

    @NonNull
    public final Runnable splashResetRunnable;

    /** Tracks which group gave out each ad; the replacement policy below. */
    @NonNull
    public final AdSequencer tracker;

    /**
     * The shared registry mapping each shown full-screen ad to the slot it was shown for; showAd
     * fills it, the event handlers update it, and each change notifies every observer.
     */
    @NonNull
    public final FullscreenAdRegistry visibilityTracker;

    @NonNull
    public final AdDisplayLimiter configStore;

    @NonNull
    public final AdRequestQueue loaderCache;

    @NonNull
    public final AdsConfigManager adsManager;

    @NonNull
    public final AdConfigHolder appSettings;
    /**
     * The controller of the fallback pool's preload. The config listener sets it to null so the
     * next refreshPendingAd builds one from the new config.
     */
    public AdProvider pendingAd;
    /** The replacement policy of feed and section slots, and the registry of ads given back. */
    @NonNull
    public final AdSequencer replacementPolicy = new AdSequencer();
    @NonNull
    public final AdRegistry registry = new AdRegistry(replacementPolicy);
    /** Set by the main activity while it is resumed and while its window shows. */
    public boolean resumed;
    public boolean visible;
    /** The ad items given back for reuse, which the main activity checks on resume and stop. */
    @NonNull
    public final AdRegistry slotController = registry;
    /** Times the ads session from each resume of the main activity. */
    @NonNull
    public final StatsCollector statsCollector = new StatsCollector();
    /** The preload of pendingAd: paused while the app is stopped, loadAds() resumes it. */
    @NonNull
    public final Preloader preloader = new Preloader();

    public static final class StatsCollector {
        @NonNull
        public final SessionTimer timer = new SessionTimer();
    }

    /**
     * start() uses elapsedRealtime, a monotonic clock that wall-clock changes do not move.
     */
    public static final class SessionTimer {
        public long startedAt;

        public void start() {
            startedAt = SystemClock.elapsedRealtime();
        }
    }

    /**
     * An inner class, so pause() sets the enclosing facade's paused field and stops
     * refreshPendingAd.
     */
    public final class Preloader {
        public void pause() {
            paused = true;
        }
    }

    /** When native ads were shown, oldest first: the display rule caps how many fit in its interval. */
    @NonNull
    public final java.util.ArrayDeque<Long> nativeImpressions = new java.util.ArrayDeque<>();

    /** The limits of this app's ad requests. */
    @NonNull
    public final AdSettings settings = new AdSettings();

    /**
     * Whether another native ad may show: the config's ads cap allows at most capLimit native ads
     * within capIntervalMinutes. Without such a cap there is no limit.
     */
    public final boolean withinDisplayRuleLimit() {
        AdConfig.OptFlags flags = getAdConfig().getConfig().optFlags;
        // A missing flag set, or a limit or interval of zero or below, means there is no cap.
        if (flags == null || flags.adsCap.capLimit <= 0 || flags.adsCap.capIntervalMinutes <= 0) {
            return true;
        }
        // Stamps are appended in time order, so dropping from the front removes exactly those
        // older than the window. With a cap of 3 in 10 minutes, a check at 12:00 keeps stamps from
        // 11:50 on and allows another ad only if fewer than 3 remain.
        long from = System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(flags.adsCap.capIntervalMinutes);
        while (!nativeImpressions.isEmpty() && nativeImpressions.peekFirst() < from) {
            nativeImpressions.pollFirst();
        }
        return nativeImpressions.size() < flags.adsCap.capLimit;
    }

    /** The holder of the ad settings: the facade itself. */
    @NonNull
    public final AdsFacade getSettingsProvider() {
        return this;
    }

    @NonNull
    public final AdSettings getSettings() {
        return settings;
    }

    /** The cached controllers, by key. */
    @NonNull
    public final HashMap<ControllerKey, WeakReference<AdProviderBase>> getLoaders() {
        // Returns the live map, not a copy, so changes through it change the cache.
        return controllers;
    }

    /**
     * An ad slot of type VIDEO_INSTREAM.
     */
    public static final class VideoInstreamAd extends AdSlot {

        public VideoInstreamAd() {
            super(AdSlot.Type.VIDEO_INSTREAM);
        }
    }

    /**
     * Registered on the event bus by the constructor. As an inner class its handlers reach the
     * facade's registry, impression stamps, preferences and interval block.
     */
    public final class AdEventListener {
        @OnEvent
        public void onAdClicked(@NonNull AdClickEvent event) {

            // Only reportable clicks go to the network settings and analytics; the interval block
            // below applies to every click.
            if (event.reportable) {

                AdItem ad = event.ad;
                String pid = event.pid;
                AppServices.getNetworkSettings().reportClick(ad, pid, ad.loaderConfig);
                AnalyticsLogger.logOriginEvent("ad_click_app", "pid_" + pid + " unitId_" + ad.placementKey + " provider_" + ad.loader.code);
            }
            AdsFacade.this.blockInterval();
        }

        @OnEvent
        public void onAdImpression(@NonNull AdImpressionEvent event) {

            AdItem ad = event.ad;

            // A full-screen ad's first impression uses up the slot that showAd registered. The
            // slot's onShown runs and the entry stays with a null value, so a later impression of
            // the same ad finds no slot and counts nothing again.
            if (ad instanceof ActivityBoundAd) {

                FullscreenAdRegistry registry = visibilityTracker;
                ActivityBoundAd fullscreenAd = (ActivityBoundAd) ad;
                AdSlot slot = registry.slots.get(fullscreenAd);
                if (slot != null) {
                    slot.onShown();
                    registry = visibilityTracker;
                    registry.slots.put(fullscreenAd, null);
                    for (FullscreenAdRegistry.Observer observer : registry.observers) {
                        observer.onChanged();
                    }
                }
            }
            // Every native impression is stamped, reportable or not, so withinDisplayRuleLimit
            // counts it.
            if (ad.adType == AdType.NATIVE) {
                nativeImpressions.addLast(System.currentTimeMillis());
            }
            if (event.reportable) {
                String pid = event.pid;
                AppServices.getNetworkSettings().reportImpression(ad, pid, ad.loaderConfig);
                AdItem reportedAd = event.ad;
                Object[] args = new Object[3];
                args[0] = pid;
                args[1] = reportedAd.placementKey;
                args[2] = reportedAd.loader.code;
                AnalyticsLogger.logOriginEvent("ad_impression_app", String.format("pid_%s unitId_%s provider_%s", args));
                // An ad that knows its own revenue posts a PaidEvent in USD at PRECISE precision;
                // onAdPaid handles it from the bus.
                if (ad instanceof ValueReportingAd) {
                    EventBus.post(new AdValue.PaidEvent(new AdValue(AdValue.Precision.PRECISE, "USD", ((ValueReportingAd) ad).getRevenue())));
                }
            }
        }

        @OnEvent
        public void onAdPaid(@NonNull AdValue.PaidEvent event) {

            AdValue value = event.value;
            String message = "[AdPaid] unknown ad paid currency: %s, type: %s";
            // An amount in another currency is logged as an error but still added to the total
            // unchanged.
            if (!"USD".equals(value.currency)) {
                Object[] args = new Object[2];
                args[0] = value.currency;
                args[1] = value.precision;
                AnalyticsLogger.logError(String.format(Locale.US, message, args));
            }

            SharedPreferences sharedPreferences = PREFS;
            // apply() updates the in-memory values at once and writes to disk later, so the read
            // just below already sees the new sum.
            float cachedRevenue = sharedPreferences.getFloat("ads_total_revenue_cache_key", 0.0F);
            sharedPreferences.edit().putFloat("ads_total_revenue_cache_key", value.amount + cachedRevenue).apply();
            // Revenue accumulates until the sum reaches 0.001, then the whole sum goes out as one
            // event. For example, 0.0004 is stored and kept; a later 0.0007 makes 0.0011, which is
            // sent as af_revenue and cleared.
            if (sharedPreferences.getFloat("ads_total_revenue_cache_key", 0.0F) >= 0.001) {
                float totalRevenue = sharedPreferences.getFloat("ads_total_revenue_cache_key", 0.0F);

                if (AttributionTracker.initialized) {
                    HashMap<String, Object> eventValues = new HashMap<>();
                    eventValues.put("af_revenue", Float.valueOf(totalRevenue));
                    AppsFlyerLib.getInstance().logEvent(AttributionTracker.application.getApplicationContext(), "op_ad_rev", eventValues);
                }
                // The accumulated sum is removed once it crosses the threshold, whether or not the
                // attribution tracker was initialized.
                sharedPreferences.edit().remove("ads_total_revenue_cache_key").apply();
            }

        }

        @OnEvent
        public void onAdClosed(@NonNull ActivityBoundAd.LaunchTask event) {

            // On a LaunchTask the ad leaves the registry, its observers are told, and the
            // one-minute interval block starts.
            ActivityBoundAd ad = event.owner;

            FullscreenAdRegistry registry = visibilityTracker;
            registry.slots.remove(ad);
            for (FullscreenAdRegistry.Observer observer : registry.observers) {
                observer.onChanged();
            }
            AdsFacade.this.blockInterval();
        }

        @OnEvent
        public void onAdDismissed(@NonNull ActivityBoundAd.DismissTask event) {

            // Like the handler above, this removes the ad and notifies observers, but it starts no
            // interval block.
            ActivityBoundAd ad = event.owner;

            FullscreenAdRegistry registry = visibilityTracker;
            registry.slots.remove(ad);
            for (FullscreenAdRegistry.Observer observer : registry.observers) {
                observer.onChanged();
            }
        }
    }

    /**
     * A value key: two keys are equal when their config types match and their parameter lists hold
     * equal elements in the same order, so equal arguments find the same cached controller. The
     * hash is computed lazily and kept, so params must not change once the key is in a map.
     */
    public static final class ControllerKey {
        public int hash;
        @NonNull
        public final ArrayList params;
        @NonNull
        public final ConfigType type;

        public enum ConfigType {
            PID_CONFIG,
            PROVIDERS_CONFIG,
            PROVIDER_SDK_CONFIG,
            PROVIDER_GB_CONFIG,
            SDK_SOURCE_CONFIG;

            ConfigType() {
            }
        }

        /**
         * Gives each Activity a small integer, so keys hold an id rather than the activity. The
         * WeakHashMap lets activities be collected. A null activity maps to 0, and new activities
         * get 1, 2, 3 and so on in the order they are first seen; ids are never reused.
         */
        public static final class ActivityIds {
            @NonNull
            public static final Integer NO_ACTIVITY_ID = 0;
            public static int nextActivityId = 1;

            @NonNull
            public static final WeakHashMap<Activity, Integer> activityIds;
            static {
                activityIds = new WeakHashMap<>();
            }

            @NonNull
            public static Integer getActivityId(Activity activity) {

                if (activity == null) {

                    return ActivityIds.NO_ACTIVITY_ID;
                }
                Integer activityId = ActivityIds.activityIds.get(activity);
                if (activityId == null) {
                    int nextId = ActivityIds.nextActivityId;

                    ActivityIds.nextActivityId = nextId + 1;
                    activityId = nextId;
                    ActivityIds.activityIds.put(activity, activityId);

                    return activityId;
                }

                return activityId;
            }
        }

        /**
         * The key of one SDK loader. Its params are sdk, format, unitId, activity id, the
         * waterfall flag, null and extras, in that order.
         */
        public ControllerKey(@NonNull AdPlacement sdk, @NonNull AdType format, @NonNull String unitId, Activity activity,
                boolean loadWaterfall, Object extras) {
            this(ConfigType.SDK_SOURCE_CONFIG, null, sdk, format, unitId, ActivityIds.getActivityId(activity),
                    Boolean.valueOf(loadWaterfall), null, extras);
        }

        /**
         * The list's elements come first, then the varargs. Null elements are kept, so each
         * argument keeps its position in the equality check.
         */
        public ControllerKey(@NonNull ConfigType configType, List<?> list, Object... objects) {
            this.type = configType;
            this.params = new ArrayList();
            if (list != null) {
                this.params.addAll(list);
            }
            if (objects.length > 0) {
                this.params.addAll(Arrays.asList(objects));
            }
        }

        public ControllerKey() {
            throw null;
        }

        /**
         * The key of one delivery's wrapper: the delivery's id, type, rank, weight, formats, bid
         * ids, placement, extras flag and activity id, then its SDK unit key, the activity id
         * again and the extras. Two deliveries that differ in any of these get separate
         * controllers.
         */
        @NonNull
        public static ControllerKey fromProviderConfig(@NonNull AdLoadCallbacks.ItemState providerConfig, Activity activity,
                Object extras) {
            AdLoadCallbacks.Delivery delivery = providerConfig.config;
            return new ControllerKey(ConfigType.PROVIDER_SDK_CONFIG,
                    Arrays.asList(new Serializable[]{delivery.id, delivery.type, Double.valueOf(delivery.rank),
                    Integer.valueOf(delivery.weight), delivery.format, delivery.bidUnitId, delivery.bidFormatId,
                    providerConfig.placement, Boolean.valueOf(providerConfig.hasExtra), ActivityIds.getActivityId(activity)}),
                    delivery.sdkPlcKey, ActivityIds.getActivityId(activity), extras);
        }

        @Override
        public int hashCode() {
            // 0 marks a hash not yet computed; a key whose real hash is 0 simply recomputes it on
            // each call.
            if (this.hash == 0) {
                this.hash = java.util.Objects.hash(this.type, this.params);
            }

            return this.hash;
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object != null) {

                Class objectClass = object.getClass();
                // An exact class match, so equality stays symmetric for this final class.
                if (ControllerKey.class == objectClass) {
                    if (this.type != ((ControllerKey) object).type) {

                        return false;
                    }
                    if (!this.params.equals(((ControllerKey) object).params)) {

                        return false;
                    }

                    return true;
                }

            }

            return false;
        }
    }

    static {
        // The load timeout is 30 s, the retry delay 8 s, the show delay 10 s and the minimum
        // interval one minute.
        TimeUnit timeUnit = TimeUnit.SECONDS;
        LOAD_TIMEOUT_MS = timeUnit.toMillis(30);
        RETRY_DELAY_MS = timeUnit.toMillis(8);
        SHOW_DELAY_MS = timeUnit.toMillis(10);
        MIN_INTERVAL_MS = TimeUnit.MINUTES.toMillis(1);
        PREFS = AppServices.getSharedPreferences(15);
    }

    /**
     * Returns false without interstitial rules. Otherwise the daily window may be reset first,
     * then the last show must be at least minIntervalMillis ago, and a maxCountPerDay of 0 means
     * no daily limit. For example, with a 60000 ms interval and the last show 30 s ago, the answer
     * is false. With a cap of 3, a shownCount of 2 gives true and 3 gives false. Apart from the
     * reset, this method only reads the counters.
     */
    public final boolean canShowInterstitial() {

        AdConfig.InterstitialPlacement rules = getAdConfig().getConfig().interstitial;
        if (rules == null) {

            return false;
        }
        long now = System.currentTimeMillis();
        long elapsed = now - startTime;
        TimeUnit minutes = TimeUnit.MINUTES;
        AdConfig.CapRule frequency = rules.cap;
        // The cap counts shows a day.
        long period = TimeUnit.DAYS.toMillis(1);

        // The window is 24 h from startTime, not a calendar day. A window begun at 09:00 and
        // checked at 09:01 the next day zeroes the count and starts a new window at 09:01.
        if (elapsed > period) {
            shownCount = 0;
            startTime = System.currentTimeMillis();
        }

        long sinceLastShown = System.currentTimeMillis() - lastShownTime;
        long minInterval = frequency.minIntervalMillis;

        if (sinceLastShown < minInterval) {

            return false;
        } else {

            int maxShows = frequency.maxCountPerDay;
            if (maxShows == 0) {

                return true;
            } else {

                return maxShows > shownCount;
            }
        }
    }

    /**
     * Takes a ready ad from the handle's controller, with three outcomes. An active full-screen ad
     * is registered with its slot and shown on the activity; an inactive one is finished. Any
     * other ad is wrapped in a fragment and posted for display, or enqueued again if the factory
     * gives no fragment. With no ad ready, a load starts for next time. Returns true only when
     * something was put on screen.
     */
    public static boolean showAd(@NonNull FragmentActivity activity, @NonNull AdHandle handle, @NonNull FullscreenAdRegistry registry,
            @NonNull AdSlot slot, @NonNull AdFragmentFactory fragmentFactory) {
        AdConfig.Placement placement = handle.placement;
        String pid = placement.pid;
        AdProvider controller = handle.controller;
        AdItem ad = controller.loadAd(null);
        if (ad instanceof ActivityBoundAd) {
            {
                ActivityBoundAd fullscreenAd = (ActivityBoundAd) ad;
                if (!fullscreenAd.isActive()) {

                    ad.finish();

                    return false;
                } else {

                    registry.slots.put(fullscreenAd, slot);
                    for (FullscreenAdRegistry.Observer observer : registry.observers) {
                        observer.onChanged();
                    }
                    EventBus.post(new AdShownEvent());

                    // A weak reference, so this static does not keep a closed ad alive.
                    ActivityBoundAd.current = new WeakReference<>(fullscreenAd);
                    Application application = activity.getApplication();
                    // The flag makes sure the lifecycle callbacks are registered with the
                    // Application at most once per process.
                    if (!ActivityBoundAd.callbacksRegistered) {
                        ActivityBoundAd.callbacksRegistered = true;
                        application.registerActivityLifecycleCallbacks(new FullscreenAdLifecycleCallbacks());
                    }
                    fullscreenAd.adRequest = placement;
                    fullscreenAd.show(activity);

                    return true;
                }
            }
        } else {

            if (ad != null) {
                Fragment fragment = fragmentFactory.create(ad);
                if (fragment != null) {
                    EventBus.post(new ShowFragmentEvent<>(fragment, R.anim.fragment_enter_anim_default, R.anim.fragment_exit_anim_default));

                    return true;
                } else {
                    ad.enqueue();
                    return false;
                }

            } else {

                EventBus.post(new AdShownEvent());
                AdLoadOptions request = new AdLoadOptions(placement);
                controller.load(request);

                return false;
            }
        }
    }

    /**
     * Null when the config has no interstitial placement or the interstitial slot refuses it;
     * otherwise a handle on the placement's cached or new controller for this activity.
     */
    public final AdHandle getInterstitialAd(Activity activity) {
        AdConfig.InterstitialPlacement placement = getAdConfig().getConfig().interstitial;
        if (placement == null) {

            return null;
        }

        if (!interstitialSlot.canShow(placement)) {
            return null;
        }
        return createAd(placement, null, activity, null);
    }

    /**
     * The same pattern as getInterstitialAd, using the splash placement and splashSlot.
     */
    public final AdHandle getPushSplashAd(Activity activity) {
        AdConfig.SplashPlacement placement = getAdConfig().getConfig().splash;
        if (placement == null) {

            return null;
        }

        if (!splashSlot.canShow(placement)) {
            return null;
        }
        return createAd(placement, null, activity, null);
    }

    public AdsFacade(@NonNull Context context) {
        SystemClock.elapsedRealtime();
        this.configStore = new AdDisplayLimiter();
        this.loaderCache = new AdRequestQueue();
        this.adsManager = new AdsConfigManager();
        this.tracker = this.replacementPolicy;
        this.controllers = new HashMap<>();
        new AdSlot(AdSlot.Type.SPLASH);
        this.splashSlot = new AdSlot(AdSlot.Type.PUSH_SPLASH);
        this.pendingCheckRunnable = new Runnable() {
            @Override
            public final void run() {
            }
        };
        this.splashResetRunnable = new Runnable() {
            @Override
            public final void run() {

                AdsFacade.this.splashPending = false;

            }
        };
        this.interstitialSlot = new AdSlot(AdSlot.Type.INTERSTITIAL);
        this.visibilityTracker = FullscreenAdRegistry.INSTANCE;
        this.intervalResetRunnable = new Runnable() {
            @Override
            public final void run() {

                AdsFacade.this.intervalBlocked = false;

            }
        };
        new VideoInstreamAd();
        this.startTime = System.currentTimeMillis();
        this.context = context;
        this.appSettings = AppServices.getNetworkSettings();

        // After RETRY_DELAY_MS, 8000 ms, the runnable clears splashPending.
        MainThread.postDelayed(this.splashResetRunnable, RETRY_DELAY_MS);
        // A new controller config drops pendingAd before refreshing. Because the isLoading check
        // then sees null, the preload restarts from the new fallbackPool placement even while the
        // old one is still loading.
        AdsConfigManager.ConfigListener configListener = new AdsConfigManager.ConfigListener() {
            @Override
            public final void onConfigLoaded(@NonNull AdConfig config) {
                AdsFacade facade = AdsFacade.this;
                facade.pendingAd = null;
                facade.refreshPendingAd();
            }
        };
        this.adsManager.listeners.add(configListener);
        // Of the process lifecycle callbacks, only onResume does any work.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public final void onCreate(LifecycleOwner owner) {

            }

            @Override
            public final void onStart(LifecycleOwner owner) {

            }

            @Override
            public final void onPause(LifecycleOwner owner) {

            }

            @Override
            public final void onStop(LifecycleOwner owner) {

            }

            @Override
            public final void onResume(@NonNull LifecycleOwner owner) {

                SharedPreferences prefs = AppServices.getSharedPreferences(15);

                Calendar instance = Calendar.getInstance();
                instance.add(6, 0);


                // Calendar field 7 is DAY_OF_WEEK, from 1 for Sunday to 7 for Saturday. That gives
                // seven keys, one per weekday, each overwritten in a later week.
                String key = "last_app_resumed_timestamp_on_dow_" + instance.get(7);

                long now = System.currentTimeMillis();
                long lastResumed = prefs.getLong(key, 0);
                TimeZone zone = TimeZone.getDefault();
                // Only the first resume of a local day is stored for this weekday.
                if ((int) ((lastResumed + zone.getOffset(lastResumed)) / 86400000L)
                        - (int) ((zone.getOffset(now) + now) / 86400000L) != 0) {

                    prefs.edit().putLong(key, now).apply();
                }
            }

            @Override
            public final void onDestroy(LifecycleOwner owner) {

            }
        });
        // Each facade registers its own listener, which receives the matching events posted by any
        // code on the bus.
        EventBus.register(new AdEventListener());
    }

    /**
     * Returns null for a null placement; otherwise a handle pairing the placement with its cached
     * or new controller.
     */
    public final AdHandle createAd(AdConfig.Placement placement, String tag, Activity activity, Object extras) {
        if (placement == null) {
            return null;
        }
        return new AdHandle(createController(placement, tag, activity, extras), placement);
    }

    @NonNull
    public final AdProvider createController(@NonNull AdConfig.Placement placement, String tag, Activity activity, Object extras) {
        // The key holds the placement's class, tag, extras, location, pid, style, fallback
        // formats, blacklisted providers and activity id. The same values in the same activity
        // reuse a controller for as long as something else holds it strongly.
        ControllerKey key = new ControllerKey(ControllerKey.ConfigType.PID_CONFIG, null, placement.getClass(), tag, extras,
                placement.location, placement.pid, placement.style, placement.fallbackFormats, placement.blacklistedProviders,
                ControllerKey.ActivityIds.getActivityId(activity));
        AdProvider cached = getCachedController(key);
        if (cached == null) {
            // The tag is the origin the placement's provider list is asked for.
            PlacementAdProvider controller = new PlacementAdProvider(placement, tag, null, activity);
            putController(key, controller);

            return controller;

        }

        return cached;

    }

    /**
     * Returns one composite controller for a list of deliveries. The composite is cached under a
     * key made from each delivery's key (built without extras), the concurrency flag, the activity
     * id and the extras. On a miss, each delivery's wrapper is reused or built, and the wrappers
     * are combined in list order, concurrently or as a waterfall. The group and the waterfall
     * share the same AdSequencer.
     */
    @NonNull
    public final AdProvider createProvider(@NonNull List<AdLoadCallbacks.ItemState> list, boolean concurrent,
            Activity activity, Object extras) {
        ControllerKey.ConfigType configType = ControllerKey.ConfigType.PROVIDERS_CONFIG;
        int size = list.size();
        ArrayList<ControllerKey> providerKeys = new ArrayList<>(size);
        for (AdLoadCallbacks.ItemState providerConfig : list) {
            providerKeys.add(ControllerKey.fromProviderConfig(providerConfig, activity, null));
        }

        ControllerKey key = new ControllerKey(configType, providerKeys, concurrent, ControllerKey.ActivityIds.getActivityId(activity), extras);
        AdProvider controller = getCachedController(key);
        if (controller == null) {
            ArrayList<AdProvider> providerControllers = new ArrayList<>(list.size());

            for (AdLoadCallbacks.ItemState providerConfig : list) {

                Object providerExtras;
                // Extras go only to deliveries flagged hasExtra; the rest get null, so their keys
                // and loaders do not depend on the extras.
                if (!providerConfig.hasExtra) {
                    providerExtras = null;
                } else {
                    providerExtras = extras;
                }
                ControllerKey providerKey = ControllerKey.fromProviderConfig(providerConfig, activity, providerExtras);
                AdProvider providerController = getCachedController(providerKey);
                if (providerController == null) {
                    AdProvider adProvider;
                    AdLoadCallbacks.Delivery sdkConfig = providerConfig.config;
                    // A delivery without a format loads the default one; one in a format the app
                    // does not know cannot load, like one without its extras.
                    AdType format = null;
                    try {
                        format = sdkConfig.format == null ? AdType.DEFAULT : AdType.fromCode(sdkConfig.format);
                    } catch (IllegalArgumentException e) {
                        format = null;
                    }
                    // A delivery that needs extras but has none, or that has an unknown format,
                    // gets the shared DummyAdsProvider. It is still wrapped and cached like a real
                    // loader.
                    if (providerConfig.hasExtra && providerExtras == null || format == null) {
                        adProvider = DummyAdsProvider.INSTANCE;
                    } else {
                        String unitId = sdkConfig.sdkPlcKey;
                        AdPlacement sdk = providerConfig.placement;
                        AdConfigHolder settings = this.appSettings;
                        // Deliveries carry no wrap-content flag, so every provider keeps its cache limit.
                        boolean loadWaterfall = true;
                        // The FACEBOOK and ADX loaders are keyed with a null activity and built on
                        // the app context, so activities share them; ADX also keys on its extras.
                        // The ADMOB loader is keyed by activity id and built with the activity
                        // when there is one.
                        if (sdk == AdPlacement.FACEBOOK) {
                            ControllerKey sdkKey = new ControllerKey(AdPlacement.FACEBOOK, format, unitId, null, loadWaterfall, null);
                            adProvider = getCachedController(sdkKey);
                            if (adProvider == null) {
                                FacebookAdLoader facebookProvider = new FacebookAdLoader(this.context, format, unitId,
                                        this.configStore, this.loaderCache, settings, loadWaterfall);
                                adProvider = facebookProvider;
                                putController(sdkKey, facebookProvider);
                            }
                        } else if (sdk == AdPlacement.ADMOB) {
                            ControllerKey sdkKey = new ControllerKey(AdPlacement.ADMOB, format, unitId, activity, loadWaterfall, null);
                            adProvider = getCachedController(sdkKey);
                            if (adProvider == null) {
                                AdmobAdProvider admobProvider = new AdmobAdProvider(activity == null ? this.context : activity,
                                        format, unitId, this.configStore, this.loaderCache, settings, loadWaterfall);
                                adProvider = admobProvider;
                                putController(sdkKey, admobProvider);
                            }
                        } else if (sdk == AdPlacement.ADX) {
                            ControllerKey sdkKey = new ControllerKey(AdPlacement.ADX, format, unitId, null, loadWaterfall, providerExtras);
                            adProvider = getCachedController(sdkKey);
                            if (adProvider == null) {
                                AdxAdProvider adxProvider = new AdxAdProvider(this.context, format, unitId, this.configStore,
                                        this.loaderCache, settings, loadWaterfall, providerExtras);
                                adProvider = adxProvider;
                                putController(sdkKey, adxProvider);
                            }
                        } else {
                            // An unknown SDK stops the whole build; wrappers and loaders already
                            // put for earlier deliveries stay in the cache.
                            throw new IllegalArgumentException("unknown provider sdk type");
                        }
                    }
                    ConfiguredAdController configuredController = new ConfiguredAdController(adProvider, providerConfig);
                    providerController = configuredController;
                    putController(providerKey, configuredController);
                }
                providerControllers.add(providerController);
            }

            AdSequencer tracker = this.tracker;
            // Stored weakly like every entry; the caller's reference to the returned composite is
            // what keeps it cached.
            AdProviderBase combined = concurrent
                    ? new AdProviderGroup(providerControllers, tracker)
                    : new WaterfallAdController(providerControllers, tracker);
            controller = combined;
            putController(key, combined);

        }

        return controller;

    }

    /**
     * Called once at app start: the ad config is fetched (or refreshed when its cache has run out)
     * and the preload placement's ad starts loading.
     */
    public final void start() {
        if (this.started) {
            return;
        }
        this.started = true;
        // initialized and refreshEnabled are set together with started and never cleared here.
        // Later calls return at the guard above.
        this.initialized = true;
        this.refreshEnabled = true;
        this.adsManager.controllerConfig.refresh();
        refreshPendingAd();
    }

    public final void refreshPendingAd() {
        // Nothing is preloaded until the facade is started, nor while the app is stopped.
        if (!this.started || this.paused) {
            return;
        }

        // While the current preload is still loading, the call returns, so repeated triggers do
        // not start parallel loads for the same placement.
        AdProvider current = this.pendingAd;
        if (current instanceof AdProviderBase) {

            if (((AdProviderBase) current).isLoading()) {

                return;
            }
        }

        // The fallback pool's ads are the ones loaded ahead of any slot.
        AdConfig.Placement placement = getAdConfig().getConfig().fallbackPool;
        if (placement == null) {

            this.pendingAd = null;
            return;
        }

        // createController reuses the cached controller when the placement's key is unchanged, so
        // the same controller is asked to load again.
        AdProvider createdController = createController(placement, null, null, null);
        this.pendingAd = createdController;
        AdLoadOptions request = new AdLoadOptions(placement);
        createdController.load(request);

    }

    @NonNull
    public final AdConfig getAdConfig() {
        // The first read builds the config from the stored controller config.
        return this.adsManager.controllerConfig.loader.get();
    }

    /**
     * The ad of a stand-alone space (the home page banner): its controller, which the caller loads
     * ahead of the banner; null when the config has no such placement.
     */
    public final AdHandle createAdLoader(AdConfig.Placement space, Object sizeSpec, Activity activity, Object extras) {
        return createAd(space, null, activity, extras);
    }

    /** The ads of the main activity's pages load again when it comes back. */
    public final void loadAds() {
        // Does nothing unless the main activity is resumed; otherwise it lifts the pause and tries
        // the preload again.
        if (!this.resumed) {
            return;
        }
        this.paused = false;
        refreshPendingAd();
    }

    /** The in-feed ad schedule of the news feeds ("Feed-FRN"). */
    public final AdConfig.Schedule getFeedAdConfig() {
        return getAdConfig().getConfig().primarySchedule;
    }

    /** The in-feed ad schedule of the match and other feeds ("Feed-others"). */
    public final AdConfig.Schedule getMatchFeedAdConfig() {
        return getAdConfig().getConfig().secondarySchedule;
    }

    /** The ads above a match feed ("Scores"). */
    public final AdConfig.Schedule getMatchFeedHeaderAdConfig() {
        return getAdConfig().getConfig().feedOthers;
    }

    /**
     * The feed with ads placed among the source's items by the given schedules; its scroll manager
     * follows the list's scrolling.
     */
    @NonNull
    public final AdFeed createAdsPresenter(@NonNull ItemList source, @NonNull AdHolderCreator holderCreator,
            @NonNull FeedsPositionerFactory.ConfigProvider config, FeedsPositionerFactory.ConfigProvider headerConfig,
            ScrollListenerGroup scrollTracker, Activity activity) {
        // The scroll manager is added to the tracker's listeners only when a tracker is given. The
        // header positioner factory stays null without a header config.
        AdScrollManager manager = new AdScrollManager(AppServices.getNetworkSettings());
        if (scrollTracker != null) {
            scrollTracker.listeners.add(manager);
        }
        return new AdFeed(source, holderCreator, manager, new ConfigPositionerFactory(config),
                headerConfig == null ? null : new ConfigPositionerFactory(headerConfig), activity);
    }

    /** Whether the user has bought the ad-free version: asks the store's purchases. */
    public static boolean isAdFree() {
        return AdFreePurchase.isPurchased(AppServices.getAppContext());
    }

    /** Ads are suppressed when switched off remotely or when the user has bought them off. */
    public static boolean isAdsSuppressed() {
        return isAdsDisabled() || isAdFree();
    }

    public final boolean isAdsEnabled() {
        // True only after start() and while ads are neither switched off remotely nor bought off.
        return this.started && !isAdsSuppressed();
    }

    public static boolean isAdsDisabled() {
        // Reads the remote config value, which is false unless the fetched config or its defaults
        // set the key.
        return FirebaseRemoteConfig.getInstance().getBoolean("ads_disabled");
    }

    /** The user skipped the push-back splash ads: like a close, it blocks the interval. */
    public final void onAdsSkipped() {
        blockInterval();
    }

    public final void putController(@NonNull ControllerKey key, @NonNull AdProviderBase controller) {
        // Only a weak reference is kept, so the caller must hold the controller for the entry to
        // stay usable.
        this.controllers.put(key, new WeakReference<>(controller));
    }

    public final void blockInterval() {
        this.intervalBlocked = true;
        Runnable runnable = this.intervalResetRunnable;
        // The pending reset is cancelled before reposting, so repeated calls push the end of the
        // block to one minute after the last one.
        MainThread.cancel(runnable);
        MainThread.postDelayed(runnable, MIN_INTERVAL_MS);
    }

    public final AdProvider getCachedController(@NonNull ControllerKey key) {
        WeakReference<AdProviderBase> reference = this.controllers.get(key);
        if (reference == null) {

            return null;
        }
        AdProvider controller = reference.get();
        if (controller != null) {

            return controller;
        }
        // An entry whose controller was collected is removed when it is read; nothing else cleans
        // the map.
        this.controllers.remove(key);

        return null;
    }
}
