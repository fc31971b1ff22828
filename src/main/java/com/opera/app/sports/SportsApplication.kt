/*
 * Sets up process-wide state for the app: the base context gets the stored locale, configuration
 * changes keep that locale, and WorkManager is configured on demand with the chat component's
 * worker factory. onCreate runs one start-up sequence in a fixed order: app context and chat
 * initializer, night mode, Firebase remote config, executors, WebView storage, preference
 * preloading, accounts, idle and network monitoring, attribution, notification channels, broadcast
 * receivers and the cold-start listener. Many blocks are guarded by static initialized or started
 * flags on their own objects, so each runs at most once per process. The app context is stored
 * before any step that reads it.
 */
package com.opera.app.sports

import android.app.Application
import android.content.Context
import android.content.IntentFilter
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.NetworkRequest
import android.os.AsyncTask
import android.os.Build
import android.os.LocaleList
import android.telephony.TelephonyManager
import android.webkit.CookieSyncManager
import android.webkit.WebView
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.ProcessLifecycleOwner
import com.appsflyer.AppsFlyerLib
import com.appsflyer.AppsFlyerProperties
import com.google.firebase.FirebaseApp
import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.opera.app.sports.firebase.ChannelRegistry
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.UnsupportedEncodingException
import java.nio.charset.IllegalCharsetNameException
import java.nio.charset.StandardCharsets
import java.util.concurrent.Executor
import unnamed.AccountObserver
import unnamed.AnalyticsLogger
import unnamed.AppExecutors
import unnamed.AppServices
import unnamed.AttributionListener
import unnamed.AttributionTracker
import unnamed.CallbackSet
import unnamed.ColdStartListener
import unnamed.ConfigMigration
import unnamed.DailyCheckObserver
import unnamed.DefaultsAppliedListener
import unnamed.DistributionInfo
import unnamed.HandlerSet
import unnamed.InjectingApplication
import unnamed.ListenerSet
import unnamed.LocaleUtils
import unnamed.NetworkManager
import unnamed.NetworkStateMonitor
import unnamed.PrefsPreloadTask
import unnamed.PrefsPreloader
import unnamed.ProcessInfo
import unnamed.NotificationChannelRegistry
import unnamed.ReflectionUtils
import unnamed.RemoteConfigApplier
import unnamed.PresenceState
import unnamed.UserPresenceReceiver
import unnamed.SpanTagFormatter
import unnamed.StreamUtils
import unnamed.ThreadPools
import unnamed.ThrowableCallback
import unnamed.UserAccounts
import unnamed.WebViewHelper

class SportsApplication : InjectingApplication(), androidx.work.Configuration.Provider {

    /**
     * Must be assigned before onCreate reaches its last line, where it is handed to
     * SpanTagFormatter; otherwise the lateinit access throws.
     */
    lateinit var errorReporter: ThrowableCallback

    override fun attachBaseContext(base: Context) {
        try {
            // Wraps the base context with the stored locale before the framework attaches it, so
            // resources resolve in the app's own language from the start.
            super.attachBaseContext(LocaleUtils.applyLocale(base, LocaleUtils.getLocale(base), false))
            AppServices.setAppContext(this)
        } catch (e: NullPointerException) {
            super.attachBaseContext(base)

            AppServices.setAppContext(this)
            AnalyticsLogger.logError("f_apply_locale")
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Re-imposes the app's locale on every configuration change, so a system language change
        // does not replace it; API 24+ takes a LocaleList, older versions a single Locale.
        val locale = LocaleUtils.getLocale(this)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            newConfig.setLocales(LocaleList(locale))
        } else {
            newConfig.setLocale(locale)
        }
        super.onConfigurationChanged(newConfig)
    }

    /** WorkManager starts on demand with this set-up: the chat's workers are made by the chat component's factory. */
    override fun getWorkManagerConfiguration() =
        androidx.work.Configuration.Builder().setWorkerFactory(com.opera.sports.hype.HypeAppComponent.workerFactory).build()

    override fun onCreate() {
        super.onCreate()
        // Stored again here because the steps below, starting with the chat initializer, read the
        // app context.
        AppServices.setAppContext(this)
        (AppServices.lazyHypeInitializer.get() as unnamed.HypeInitializer).initialize(this)

        // Night mode is set before any activity is created, so the first screen already uses the
        // chosen theme.
        AppCompatDelegate.setDefaultNightMode(DarkModeManager.getDarkMode().appCompatCode)

        val firebaseConfig = AppServices.lazyRemoteConfigApplier.get() as RemoteConfigApplier
        // FirebaseApp must be initialized before FirebaseRemoteConfig.getInstance() below.
        FirebaseApp.initializeApp(this)

        // Fetch remote config
        val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        val defaultsTask = firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        // Defaults are applied asynchronously; the listener receives both the remote config
        // instance and the applier to act once they are set.
        defaultsTask.addOnCompleteListener(DefaultsAppliedListener(firebaseRemoteConfig, firebaseConfig))
        // Version example: a stored 2 runs ConfigMigration.migrate(4); 3 or higher is logged as a
        // downgrade; 0 (also the default when the key is absent) or 1 makes fetchConfig get true
        // as its second argument.
        val configVersion = AppServices.getSharedPreferences(1).getInt("firebase_config_version", 0)
        if (configVersion == 2) {
            ConfigMigration.migrate(4)
        } else if (configVersion > 2) {
            AnalyticsLogger.logError("FRC_V_DOWNGRADE")
        }
        firebaseConfig.fetchConfig(firebaseRemoteConfig, configVersion < 2)

        // Registered on the process lifecycle, so the observer follows the whole app rather than a
        // single activity.
        ProcessLifecycleOwner.get().lifecycle.addObserver(
            DailyCheckObserver(
                firebaseRemoteConfig,
                firebaseConfig
            )
        )

        val inAppMessages = FirebaseInAppMessaging.getInstance()
        inAppMessages.addClickListener(CallbackSet(20))
        inAppMessages.addImpressionListener(ListenerSet(18))
        inAppMessages.addDismissListener(HandlerSet(25))

        /*
        Thread pools
         */
        ThreadPools.addExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
        // Calls AsyncTask's static setDefaultExecutor through reflection, so plain execute() calls
        // run on AppExecutors.asyncTaskExecutor instead of the framework's default executor.
        ReflectionUtils.invokeStatic(
            "android.os.AsyncTask",
            "setDefaultExecutor",
            arrayOf<Class<*>?>(Executor::class.java),
            AppExecutors.asyncTaskExecutor
        )

        /*
        Webview
         */
        val databasePath = cacheDir.absolutePath + "/webviewDatabases"
        // WebViewHelper is given the path before the directory is checked, so it holds the path
        // even when mkdirs fails.
        WebViewHelper.databasePath = databasePath
        val databaseDir = File(databasePath)
        // If something that is not a directory occupies the path, it is deleted first so mkdirs
        // can create the directory; when nothing exists, delete does nothing.
        if (!databaseDir.exists() || !databaseDir.isDirectory) {
            databaseDir.delete()
            databaseDir.mkdirs()
        }
        // CookieSyncManager needs createInstance before any getInstance call elsewhere.
        CookieSyncManager.createInstance(AppServices.getAppContext())
        if (ProcessInfo.currentProcess.get() !== "sports" && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val processName = Application.getProcessName()
            // For a process named "app:push", the suffix becomes "_push", giving that process its
            // own WebView data directory; a name without ':' gets no suffix.
            val separatorIndex = processName.indexOf(':')
            if (separatorIndex >= 0) {
                WebView.setDataDirectorySuffix("_" + processName.substring(separatorIndex + 1))
            }
        }

        // Two flags guard the preload, so at most one PrefsPreloadTask runs; it reads preferences
        // on the IO executor with the application context.
        if (!PrefsPreloader.initialized) {
            PrefsPreloader.initialized = true
            val appContext = applicationContext
            if (!PrefsPreloader.loadStarted) {
                PrefsPreloader.loadStarted = true
                val preloadTask = PrefsPreloadTask()
                val contexts = arrayOf<Context>(appContext.applicationContext)
                preloadTask.executeOnExecutor(AppExecutors.ioExecutor, *contexts)
            }
        }

        AppServices.accounts.addObserver(AccountObserver())

        // Initialize the user properties
        val userProfile = UserAccounts.getCurrent()
        if (userProfile != null) {
            // User properties are set only when an account is signed in; with no current user
            // nothing is sent.
            AnalyticsLogger.setUserProperties(userProfile)
        }

        AppServices.getChannelRegistry()
        val idleMonitor = AppServices.lazyNetworkManager.get() as NetworkManager
        // The idle state is computed once before the receiver is registered, so it is current even
        // before the first DEVICE_IDLE_MODE_CHANGED broadcast.
        if (!NetworkManager.started) {
            NetworkManager.started = true
            idleMonitor.updateIdleState()
            val idleFilter = IntentFilter("android.os.action.DEVICE_IDLE_MODE_CHANGED")
            idleMonitor.context.registerReceiver(idleMonitor.idleReceiver, idleFilter)
        }

        val networkStateMonitor = AppServices.getNetworkStateMonitor()
        if (!NetworkStateMonitor.started) {
            NetworkStateMonitor.started = true
            // The initial network state is cached under the monitor's lock, so readers on other
            // threads never see a half-written value.
            synchronized(networkStateMonitor.lock) {
                networkStateMonitor.cachedState = networkStateMonitor.computeState()
            }
            val signalListener = networkStateMonitor.signalListenerHolder.get()
            // hasSignal guards listener registration, so the TelephonyManager listener is added
            // only once.
            if (!signalListener.hasSignal) {
                signalListener.hasSignal = true
                (signalListener.telephonyManagerHolder.get() as TelephonyManager).listen(signalListener, 256)
            }
            val monitorIdleSource = AppServices.lazyNetworkManager.get() as NetworkManager
            // The network state monitor joins NetworkManager's listeners, then the manager's
            // callback is registered for a default NetworkRequest.
            monitorIdleSource.listeners.add(networkStateMonitor)
            val networkCallback = monitorIdleSource.networkCallback
            val request = NetworkRequest.Builder().build()
            // If the system refuses registration with a SecurityException, start-up continues and
            // the monitor keeps only the state cached above.
            try {
                (AppServices.lazyConnectivityManager.get() as ConnectivityManager).registerNetworkCallback(request, networkCallback)
            } catch (e: SecurityException) {
                // Continue without network callbacks
            }
        }

        if (!AttributionTracker.initialized) {
            AttributionTracker.initialized = true
            // Attribution starts as not received; the listener built below gets the tracker's
            // conversion callbacks.
            AttributionTracker.attributionReceived = false
            AttributionTracker.application = this
            val prefs = AttributionTracker.prefs
            val hasTimestamp = prefs.contains("first_launch_timestamp")
            val defaultTimestamp = 0L
            // A stored timestamp is reused; otherwise a fresh install (no start_count) records the
            // current time, while an install that already has start_count records 0. Either value
            // is saved, so later launches read it back unchanged.
            if (hasTimestamp) {
                AttributionTracker.firstLaunchTimestamp = prefs.getLong("first_launch_timestamp", 0L)
            } else {
                AttributionTracker.firstLaunchTimestamp =
                    if (!prefs.contains("start_count")) System.currentTimeMillis() else defaultTimestamp
                prefs.edit().putLong("first_launch_timestamp", AttributionTracker.firstLaunchTimestamp).apply()
            }
            AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", AttributionListener(AttributionTracker.conversionCallbacks), this)
            AppsFlyerLib.getInstance().setCurrencyCode("USD")
            AppsFlyerProperties.getInstance().set("useHttpFallback", false)
            AppsFlyerLib.getInstance().setCollectIMEI(false)
            AppsFlyerLib.getInstance().setCollectAndroidID(false)
            AppsFlyerProperties.getInstance().set("disableLogs", true)
            // The APPSFLYER channel's registration is synced after the SDK is initialized and
            // before start is called.
            val channelRegistry = AppServices.getChannelRegistry()
            (channelRegistry.mChannels[ChannelRegistry.ChannelType.APPSFLYER] as ChannelRegistry.FirebaseChannel).syncRegistration()
            // The distribution source is read once from the dist_source asset. A charset failure
            // leaves it as an empty string, and a missing asset falls back to
            // "opera:google_play:m".
            if (DistributionInfo.source == null) {
                try {
                    val stream: InputStream = assets.open("dist_source")
                    val content = try {
                        StreamUtils.readString(stream, StandardCharsets.UTF_8)
                    } catch (e: IllegalCharsetNameException) {
                        ""
                    } catch (e: UnsupportedEncodingException) {
                        ""
                    } finally {
                        StreamUtils.closeQuietly(stream)
                    }
                    DistributionInfo.source = content
                } catch (e: IOException) {
                    DistributionInfo.source = "opera:google_play:m"
                }
            }
            // The channel is the second ':'-separated field; for the fallback
            // "opera:google_play:m" it is "google_play", which matches neither preinstall case.
            val distributionChannel = DistributionInfo.source!!.split(":")[1]
            if ("appsflyer_oem_news_online" == distributionChannel) {
                // Preinstall attribution must be set before start below for it to be included.
                AppsFlyerLib.getInstance().setPreinstallAttribution("oem_news_online", null, null)
            } else if ("appsflyer_oem_news_offline" == distributionChannel) {
                AppsFlyerLib.getInstance().setPreinstallAttribution("oem_news_offline", null, null)
            }
            AppsFlyerLib.getInstance().start(this)
        }

        NotificationChannelRegistry.createChannels(false)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Android 8+ these broadcasts are registered at runtime, and the flag keeps the
            // SystemReceiver from being registered twice.
            if (!AppServices.systemReceiverRegistered) {
                val systemFilter = IntentFilter("android.intent.action.USER_PRESENT")
                systemFilter.addAction("android.intent.action.ACTION_POWER_CONNECTED")
                applicationContext.registerReceiver(SystemReceiver(), systemFilter)
                AppServices.systemReceiverRegistered = true
            }
        }
        // AppServices.inForeground is set once the screen on/off receiver is registered, so that
        // registration also happens only once per process.
        if (!AppServices.inForeground) {
            val screenFilter = IntentFilter("android.intent.action.SCREEN_ON")
            screenFilter.addAction("android.intent.action.SCREEN_OFF")
            applicationContext.registerReceiver(UserPresenceReceiver(PresenceState()), screenFilter)
            AppServices.inForeground = true
        }

        (AppServices.lazyColdStartListener.get() as ColdStartListener).onColdStart(this)
        // This line reads errorReporter, so the injected ThrowableCallback must be in place by
        // this point.
        SpanTagFormatter.errorHandler = errorReporter
    }

}
