/*
 * Process-wide registry of services. The static block gives each holder a factory object, and
 * nothing is built until a typed getter calls get on that holder. The application context is
 * stored once by setAppContext, and several factories read it through getAppContext, so
 * setAppContext must run before those holders are first read. The ads facade and the ad config
 * holder are not held in holders; they are built by their getters on first call.
 * pushServiceProvider is the channel-registry holder under a second name.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.moshi.Moshi;
import com.opera.app.sports.DarkModeManager;
import com.opera.app.sports.ads.AdsFacade;
import com.opera.app.sports.firebase.ChannelRegistry;

import java.util.concurrent.atomic.AtomicReference;

public final class AppServices {
    public static boolean started;
    public static boolean initialized;
    public static boolean inForeground;
    /** Set once SportsApplication has registered SystemReceiver at run time. */
    public static boolean systemReceiverRegistered;
    @NonNull
    public final static LazyValue.ValueHolder lazyBillingState;
    @NonNull
    public final static LazyValue.ValueHolder lazyImageLoader;
    @NonNull
    public final static LazyValue.ValueHolder lazyDarkModeManager;
    @NonNull
    public final static LazyValue.ValueHolder lazyRemoteConfigApplier;
    @NonNull
    public final static LazyValue.ValueHolder lazyNetworkConsent;
    @NonNull
    public final static LazyValue.ValueHolder lazyOkHttpClient;
    @NonNull
    public final static LazyValue.ValueHolder lazyNetworkStateMonitor;
    @NonNull
    public final static LazyValue.ValueHolder lazySportsApiClient;
    @NonNull
    public final static LazyValue.ValueHolder lazyTelephonyManager;
    @NonNull
    public final static LazyValue.ValueHolder lazyNewsFeedbackTracker;
    @NonNull
    public final static LazyValue.ValueHolder lazyChannelRegistry;
    @NonNull
    public final static LazyValue.ValueHolder lazyConnectivityManager;
    @NonNull
    public final static LazyValue.ValueHolder lazyMatchRepository;
    @NonNull
    public final static LazyValue.ValueHolder lazyNewsBarVisibilityHolder;
    @NonNull
    public final static LazyValue.ValueHolder lazyPushSettings;
    @NonNull
    public final static LazyValue.ValueHolder lazyFeatureFlags;
    @NonNull
    public final static LazyValue.ValueHolder lazyAnalyticsConfig;
    @NonNull
    public final static LazyValue.ValueHolder lazyMoshi;
    @NonNull
    public final static LazyValue.ValueHolder lazyCacheStore;
    @NonNull
    public final static LazyValue.ValueHolder lazyColdStartListener;
    @NonNull
    public final static LazyValue.ValueHolder lazyHypeInitializer;
    /**
     * Holds the application context, null until the first setAppContext call stores one.
     */
    @NonNull
    public final static AtomicReference<Context> appContext;
    public static final LazyValue.ValueHolder lazyResourceProvider;
    public static final LazyValue.ValueHolder toaster;
    public static final LazyValue.ValueHolder activityManager;
    public static final LazyValue.ValueHolder imageUrlProvider;
    public static final LazyValue.ValueHolder eventEntranceProvider;
    /** Starting the push service is building the channel registry, which registers the FCM token. */
    public static final LazyValue.ValueHolder pushServiceProvider;
    @NonNull
    public static final LazyValue<PermissionManager> permissions;
    /** The device's network events (NetworkManager), which tell NetworkStateMonitor to read the network again. */
    public static final LazyValue.ValueHolder lazyNetworkManager;
    /** Tells its observers (AccountObserver) of each new current account. */
    public static final AccountObserver.Accounts accounts = new AccountObserver.Accounts();
    /**
     * Null until getAdsFacade is first called, then reused by every later call.
     */
    public static AdsFacade adsFacade;
    public static AdConfigHolder networkSettings;


    @NonNull
    public static AdsFacade getAdsFacade() {
        // Reading MainThread.handler makes Java initialize the MainThread class before the facade
        // is built; the local variable is not otherwise used.
        Handler handler = MainThread.handler;
        if (adsFacade == null) {
            adsFacade = new AdsFacade(getAppContext());
        }
        return adsFacade;
    }

    @NonNull
    public static AdConfigHolder getNetworkSettings() {
        Handler handler = MainThread.handler;
        if (networkSettings == null) {
            networkSettings = new AdConfigHolder();
        }
        return networkSettings;
    }

    @NonNull
    public static FirebaseAnalytics getFirebaseAnalytics() {
        // FirebaseAnalytics.getInstance returns the SDK's shared instance, so repeated calls do
        // not create new analytics objects.
        return FirebaseAnalytics.getInstance(getAppContext());
    }

    @NonNull
    public static Moshi getMoshi() {
        // Each getter casts its holder's value, so a holder and its getter's type must stay paired
        // or the cast throws ClassCastException. This one reads lazyMoshi, the Moshi instance.
        return (Moshi) lazyMoshi.get();
    }

    @NonNull
    public static NetworkStateMonitor getNetworkStateMonitor() {
        return (NetworkStateMonitor) lazyNetworkStateMonitor.get();
    }

    @NonNull
    public static SportsApiClient getSportsApiClient() {
        return (SportsApiClient) lazySportsApiClient.get();
    }

    @NonNull
    public static DarkModeManager getDarkModeManager() {
        return (DarkModeManager) lazyDarkModeManager.get();
    }

    @NonNull
    public static NewsFeedbackTracker getNewsFeedbackTracker() {
        return (NewsFeedbackTracker) lazyNewsFeedbackTracker.get();
    }

    @NonNull
    public static ChannelRegistry getChannelRegistry() {
        return (ChannelRegistry) lazyChannelRegistry.get();
    }

    @NonNull
    public static MatchRepository getMatchRepository() {
        return (MatchRepository) lazyMatchRepository.get();
    }

    /** The image loader (built by MultiTaskAdapter(18)). */
    @NonNull
    public static ImagePipeline getImageLoader() {
        return (ImagePipeline) lazyImageLoader.get();
    }

    /** The app's Picasso, the one the image loader runs on. */
    @NonNull
    public static com.squareup.picasso.Picasso getPicasso() {
        return getImageLoader().picasso;
    }

    @NonNull
    public static SharedPreferences getSharedPreferences(@NonNull int feature) {
        // The preferences file is named by AppStrings.featureName for the given feature, and mode
        // 0 opens it as private to the app.
        return getAppContext().getSharedPreferences(AppStrings.featureName(feature), 0);
    }

    @NonNull
    public static AppSettings getConsent() {
        // The value comes from lazyBillingState, cast to AppSettings; settings() returns this same
        // instance.
        return (AppSettings) lazyBillingState.get();
    }

    @NonNull
    public static AppSettings settings() {
        return getConsent();
    }

    @NonNull
    public static Context appContext() {
        // The short getters from here down only delegate, so each one returns the same instance as
        // its longer counterpart.
        return getAppContext();
    }

    @NonNull
    public static FirebaseAnalytics analytics() {
        return getFirebaseAnalytics();
    }

    @NonNull
    public static AdsFacade ads() {
        return getAdsFacade();
    }

    @NonNull
    public static SportsApiClient apiClient() {
        return getSportsApiClient();
    }

    /** The Retrofit client of the news server ({news_base_url}/{region}/{lang}/). */
    @NonNull
    public static retrofit2.Retrofit getNewsClient() {
        return getSportsApiClient().newsClient;
    }

    static {
        // The holders below only store factories, so the order of these lines does not matter. A
        // lambda that calls getAppContext reads the context when the holder is first used, not
        // here.
        appContext = new AtomicReference<>();

        lazyOkHttpClient = LazyValue.of(new ServiceDispatcher(14));
        lazyImageLoader = LazyValue.of(new MultiTaskAdapter(18));
        lazySportsApiClient = LazyValue.of(SportsApiClient::new);
        lazyTelephonyManager = LazyValue.of(new SwitchDispatcher(17));
        lazyRemoteConfigApplier = LazyValue.of(RemoteConfigApplier::new);
        lazyNewsBarVisibilityHolder = LazyValue.of(new ServiceDispatcher(17));
        lazyConnectivityManager = LazyValue.of(new CallbackHub(23));
        lazyPushSettings = LazyValue.of(new TaskDispatcher(20));
        lazyNetworkConsent = LazyValue.of(new SwitchDispatcher(18));
        lazyChannelRegistry = LazyValue.of(new CallbackHub(20));
        lazyFeatureFlags = LazyValue.of(new DispatchHandler(16));
        lazyNetworkStateMonitor = LazyValue.of(new DispatchHandler(19));
        lazyMatchRepository = LazyValue.of(new TaskDispatcher(16));
        lazyAnalyticsConfig = LazyValue.of(new SwitchDispatcher(15));
        lazyBillingState = LazyValue.of(new MultiTaskAdapter(17));
        lazyNewsFeedbackTracker = LazyValue.of(new ServiceDispatcher(15));
        lazyDarkModeManager = LazyValue.of(new CallbackHub(21));
        lazyMoshi = LazyValue.of(new DispatchHandler(17));
        lazyCacheStore = LazyValue.of(new TaskDispatcher(18));
        lazyColdStartListener = LazyValue.of(new SwitchDispatcher(16));
        lazyHypeInitializer = LazyValue.of(new ServiceDispatcher(16));
        lazyResourceProvider = LazyValue.of(new CallbackHub(22));
        toaster = LazyValue.of(new DispatchHandler(18));
        activityManager = LazyValue.of(new MultiTaskAdapter(19));
        imageUrlProvider = LazyValue.of(new DispatchHandler(20));
        eventEntranceProvider = LazyValue.of(() -> new EventEntranceSettings(getAppContext()));
        // Both fields refer to one holder, so reading either builds and shares one channel
        // registry.
        pushServiceProvider = lazyChannelRegistry;
        // Built with LazyValue.create, so this field is typed as LazyValue<PermissionManager>. It
        // reads the preferences of feature 7 when first used.
        permissions = LazyValue.create(() -> new PermissionManager(getSharedPreferences(7)));
        lazyNetworkManager = LazyValue.of(() -> new NetworkManager(getAppContext()));
    }

    public static Context getAppContext() {
        // Returns null until setAppContext has run.
        return appContext.get();
    }


    public static void setAppContext(@NonNull Context context) {
        Handler handler = MainThread.handler;

        final AtomicReference<Context> ref = appContext;

        // The first stored context wins, and later calls return without changing it.
        if (ref.get() != null) {
            return;
        }

        // An application context is stored in place of any other kind, so a shorter-lived context
        // such as an Activity is not kept for the life of the process.
        if (!(context instanceof Application)) {
            context = context.getApplicationContext();
        }

        // Stores the context only while the reference is still null. If another thread stored one
        // first, that context is kept and this call returns.
        while (!ref.compareAndSet(null, context)) {
            if (ref.get() != null) {
                return;
            }
        }
    }
}
