/*
 * Hosts the app's tabs, a top fragment container and a floating event-entrance button, and
 * connects Android lifecycle callbacks to app-wide services. Each lifecycle override forwards its
 * transition to SessionTracker, which starts and stops signal listening, feedback timers, ad
 * loading and slot refresh. Most overrides wrap the super call so that a
 * ConcurrentModificationException is logged instead of crashing. EventHandler's @OnEvent methods
 * react to bus events: opening URLs, stacking fragments, switching tabs, locale changes and the
 * float button. TopFragmentTracker keeps fragmentStack so that only the topmost tracked fragment
 * is marked user-visible. Global holders such as HostRegistry, ActivityTracker, WindowHolder and
 * the permission manager receive this activity in onCreate and are cleared in onDestroy.
 */
package com.opera.app.sports

import android.app.Activity
import android.content.ComponentCallbacks2
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import android.text.format.DateUtils
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.NonNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.core.app.ActivityCompat

import com.facebook.FacebookSdk
import com.facebook.applinks.AppLinkData
import com.facebook.appevents.AppEventsLogger
import com.opera.app.sports.api.data.EventEntranceConfigExtra
import com.opera.app.sports.browser.BrowserPageFragment
import com.opera.app.sports.browser.BrowserPageInfo
import com.opera.app.sports.browser.OpenUrlOperation
import com.opera.app.sports.custom_views.FirstLayoutNotifyingView
import com.opera.app.sports.custom_views.ReselectableFragmentTabHost

import java.lang.ref.WeakReference
import java.util.Collections
import java.util.LinkedList
import java.util.Locale
import java.util.concurrent.TimeUnit

import unnamed.ActivityAction
import unnamed.ActivityHolder
import unnamed.ActivityTracker
import unnamed.BackgroundTasks
import unnamed.BaseActivity
import unnamed.BaseFragment
import unnamed.ClickDispatcher
import unnamed.CollectionUtils
import unnamed.CallbackHub
import androidx.lifecycle.Lifecycle
import unnamed.PendingTask as DelayedAction
import unnamed.EventEntranceEvent
import unnamed.NewsFeedbackTracker
import unnamed.ForegroundTracker
import unnamed.FragmentVisibilityEvent
import unnamed.HideOverlayEvent
import unnamed.HostRegistry
import unnamed.ImageCache
import unnamed.InAppUpdateManager
import unnamed.LanguageUtils
import unnamed.LaunchState
import unnamed.ListenerList
import unnamed.LoaderAction
import unnamed.LocaleChangedEvent
import unnamed.LocaleUtils
import unnamed.MainThread
import unnamed.NotificationPermissionCallback
import unnamed.OnEvent
import unnamed.EventBus
import unnamed.EventEntranceSettings
import unnamed.SwitchingConsumer
import unnamed.PermissionManager
import unnamed.PermissionRequest
import unnamed.PopAllFragmentsEvent
import unnamed.RefreshNewsEvent
import unnamed.AnalyticsLogger
import unnamed.ApexFootballFragment
import unnamed.SelectTabEvent
import unnamed.AppServices
import unnamed.ShowFragmentEvent
import unnamed.OpenSettingsEvent
import unnamed.SettingsFragment
import unnamed.ShowPageAction
import unnamed.ShowScoresEvent
import unnamed.SlotAction
import unnamed.SplashScreenController as SplashController
import unnamed.SplashFadeListener
import unnamed.SplashListener
import unnamed.StackableFragment
import unnamed.StartedObserver
import unnamed.StartupState
import unnamed.TabType
import unnamed.ViewAnimations
import unnamed.ViewUtils
import unnamed.VisibilityAwareFragment
import unnamed.WindowHolder

open class MainActivity : BaseActivity(), HostRegistry.Host {

    var overlayView: View? = null

    var tabHost: ReselectableFragmentTabHost? = null

    val sessionTracker = SessionTracker()

    @JvmField
    var contentView: View? = null

    val updateManager = InAppUpdateManager(this)

    /**
     * Created at the end of onCreate. onFirstLayout later reads its decor view and splash view to
     * fade the splash out.
     */
    var splashController: SplashController? = null

    var pendingRunnable: Runnable? = null

    /**
     * Read and reset in onStart. When set and the current tab tag is "NEWS", a RefreshNewsEvent is
     * posted before the flag is cleared.
     */
    var newsTabPending = false

    var floatButton: RelativeLayout? = null

    var floatButtonIcon: ImageView? = null

    var countDownView: TextView? = null

    var shakesView: TextView? = null

    /**
     * Whole minutes left until the next countdown period start, as computed in
     * updateEntranceLabels. It is never below 1 while the countdown is shown.
     */
    var countDownMinutes = 0

    /**
     * Created in showFloatButton. updateEntranceLabels reposts it with a one-minute delay, and
     * onDestroy cancels it so no post outlives the activity.
     */
    var countDownTimer: DelayedAction? = null

    /**
     * Entrance config from the last enabled float-button event. moveToResumed uses it to refresh a
     * visible countdown, and moveToDestroyed clears it.
     */
    var currentEntryExtra: EventEntranceConfigExtra? = null

    /**
     * The base context is wrapped with the stored locale before anything else runs, so every
     * resource this activity loads uses that locale.
     */
    final override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleUtils.applyLocale(newBase, LocaleUtils.getLocale(newBase), false))
    }

    /**
     * Handles only the result whose request code matches the in-app update manager's pending
     * update. Any other request code is left to super.
     */
    final override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        val manager = updateManager
        val pending = manager.pendingUpdate
        if (pending != null && pending.requestCode == requestCode) {
            // Result codes map as RESULT_OK -1 to "ok", RESULT_CANCELED 0 to "canceled", 1 to
            // "failed", and any other value to "unknown"; the string is sent to analytics.
            val result = when (resultCode) {
                -1 -> "ok"
                0 -> "canceled"
                1 -> "failed"
                else -> "unknown"
            }
            AnalyticsLogger.logInAppUpdate(pending.updateType, pending.source, result, null)
            // When the user did not accept the update, a consent flag chosen by update type
            // decides whether an ActivityAction is posted. Type 0 reads "force_flexible_update",
            // type 1 reads "force_immediate_update", and other types post nothing.
            if (resultCode != -1) {
                val config = AppServices.getConsent()
                val key = when (pending.updateType) {
                    0 -> "force_flexible_update"
                    1 -> "force_immediate_update"
                    else -> null
                }
                if (key != null && config.getBoolean(key)) {
                    MainThread.post(ActivityAction(manager.activity, 1))
                }
            }
            // The pending update is cleared after one matching result, so a second result with the
            // same code is ignored.
            manager.pendingUpdate = null
        }
    }

    /**
     * Results are passed on to the shared permission manager, which holds the queued
     * PermissionRequests keyed by permission name.
     */
    final override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        AppServices.permissions.get().onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The registry points at this instance from creation until onDestroy sets it back to null.
        HostRegistry.current = this

        val permissions = AppServices.permissions
        // The holder must be set before the notification-permission block below, because that
        // block does nothing while activityHolder is null.
        permissions.get().activityHolder = ActivityHolder(this)
        // The launch intent is queued rather than handled here. onNewIntent queues later intents
        // the same way until the session is active.
        intent?.run { pendingIntents.add(this) }
        val tracker = ActivityTracker
        tracker.activityRef = WeakReference(this)
        val manager = permissions.get()
        val callback = NotificationPermissionCallback()
        // The POST_NOTIFICATIONS runtime check runs only on API 33 and above. Older platforms skip
        // the whole block.
        if (Build.VERSION.SDK_INT >= 33) {
            if (manager.activityHolder != null) {
                // Already granted: the stored ask counter is reset to 0, the callback runs at
                // once, and every registered grant listener for the permission is notified.
                if (PermissionManager.isGranted("android.permission.POST_NOTIFICATIONS")) {
                    val callbacks = Collections.singletonList(callback)
                    if (manager.prefs.getInt("android.permission.POST_NOTIFICATIONS", 0) != 0) {
                        manager.prefs.edit().putInt("android.permission.POST_NOTIFICATIONS", 0).apply()
                    }
                    for (permissionCallback in callbacks) {
                        permissionCallback.onResult()
                    }
                    val listeners = manager.grantListeners.get("android.permission.POST_NOTIFICATIONS") as ListenerList<*>?
                    if (listeners != null) {
                        val iterator = listeners.ListenerIterator()
                        while (iterator.hasNext()) {
                            (iterator.next() as PermissionManager.GrantListener).onPermissionGranted()
                        }
                    }
                } else {
                    // Not granted: a request code is reused from the first request already queued
                    // for this permission, so repeated asks share one code.
                    val requests = manager.pendingRequests
                    val existing = requests.get("android.permission.POST_NOTIFICATIONS") as List<*>?
                    val requestCode = if (existing != null && !existing.isEmpty()) {
                        (existing.get(0) as PermissionRequest).requestCode
                    } else {
                        // A new code comes from a shared counter folded into 100..199. For
                        // example, counter 7 gives 107 and counter 105 gives 105.
                        PermissionManager.requestCounter++ % 100 + 100
                    }
                    val request = PermissionRequest(requestCode, callback)
                    @Suppress("UNCHECKED_CAST")
                    var queued = requests.get("android.permission.POST_NOTIFICATIONS") as MutableList<Any?>?
                    if (queued != null && !queued.isEmpty()) {
                        queued.add(request)
                    } else {
                        // First request for this permission: a one-element list is created, stored
                        // under the permission name, and the counter in prefs is raised by one.
                        if (queued == null) {
                            queued = ArrayList(1)
                            requests.put("android.permission.POST_NOTIFICATIONS", queued)
                        }
                        queued.add(request)
                        val requestCount = manager.prefs.getInt("android.permission.POST_NOTIFICATIONS", 0) + 1
                        manager.prefs.edit().putInt("android.permission.POST_NOTIFICATIONS", requestCount).apply()
                        val activity = (manager.activityHolder as ActivityHolder).activityRef.get()
                        // Without a rationale to show, the system dialog is requested only on the
                        // first ask (counter equals 1). With a rationale, it is requested on every
                        // ask.
                        if (activity == null || !ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.POST_NOTIFICATIONS")) {
                            if (requestCount == 1) {
                                val current = (manager.activityHolder as ActivityHolder).activityRef.get()
                                if (current != null) {
                                    ActivityCompat.requestPermissions(current, arrayOf("android.permission.POST_NOTIFICATIONS"), requestCode)
                                }
                            } else {
                                PermissionManager.isGranted("android.permission.POST_NOTIFICATIONS")
                            }
                        } else {
                            val current = (manager.activityHolder as ActivityHolder).activityRef.get()
                            if (current != null) {
                                ActivityCompat.requestPermissions(current, arrayOf("android.permission.POST_NOTIFICATIONS"), requestCode)
                            }
                        }
                    }
                }
            }
        }

        // The layout must be set before the splash stub is looked up below, and before the window
        // is published to WindowHolder.
        setContentView(R.layout.activity_main)
        WindowHolder.current = window
        // The Facebook SDK is initialised and deferred app-link data is fetched only when
        // "use_test_server" is 0 in the consent config.
        if (AppServices.getConsent().getInt("use_test_server") == 0) {
            val context = AppServices.getAppContext()
            synchronized(FacebookSdk::class.java) {
                FacebookSdk.sdkInitialize(context)
            }
            val appContext = AppServices.getAppContext()
            val completionHandler = CallbackHub(24)
            AppLinkData.fetchDeferredAppLinkData(appContext, FacebookSdk.getApplicationId(), completionHandler)
        }
        // Launch and startup flags are set after the layout and SDK setup, so readers of these
        // flags see a created UI.
        LaunchState.activityCreated = true
        // Facebook app events start on a background thread once the SDK is initialised above.
        BackgroundTasks.run(1, Runnable {
            if (FacebookSdk.isInitialized()) AppEventsLogger.initializeLib(AppServices.getAppContext(), FacebookSdk.getApplicationId())
        })
        StartupState.uiCreated = true
        (AppServices.eventEntranceProvider.get() as EventEntranceSettings).inactive = false
        val window = window
        // The splash controller is built around the stub in the layout, and a DelayedAction for it
        // is handed to a background task right away.
        splashController = SplashController(
            this, window, requireViewById<ViewStub>(R.id.splash_container_stub),
            SplashListener(this, 0)
        ).also { controller: SplashController -> BackgroundTasks.run(4, DelayedAction(controller, 20)) }
    }

    final override fun onDestroy() {
        // Teardown mirrors onCreate. The permission holder and its queued requests, the tracker
        // reference, the window and the host registry are all released, so no global keeps this
        // activity.
        val permissionManager = AppServices.permissions.get()
        permissionManager.activityHolder = null
        permissionManager.pendingRequests.clear()
        val tracker = ActivityTracker
        val activityRef = tracker.activityRef
        if (activityRef != null) {
            activityRef.clear()
            tracker.activityRef = null
        }
        WindowHolder.current = null
        HostRegistry.current = null
        // The entrance settings are deactivated. Their network receiver is unregistered only if
        // one is registered, and the reference is then cleared so a second teardown skips it.
        val entrance = (AppServices.eventEntranceProvider.get() as EventEntranceSettings)
        entrance.inactive = true
        val receiver = entrance.networkReceiver
        if (receiver != null) {
            entrance.context.unregisterReceiver(receiver)
            entrance.networkReceiver = null
        }
        entrance.listener = null
        entrance.cancel()
        entrance.request = null
        // The countdown tick is cancelled here, so a delayed post cannot reach a destroyed
        // activity.
        val timer = countDownTimer
        if (timer != null) {
            MainThread.cancel(timer)
        }
        try {
            super.onDestroy()
        } catch (e: ConcurrentModificationException) {
            AnalyticsLogger.logError("onDestroy: ${e.message}")
        }
        // The session step runs after super, even when super threw a
        // ConcurrentModificationException that was logged.
        sessionTracker.moveToDestroyed()
    }

    final override fun onLowMemory() {
        super.onLowMemory()
        // On low memory the image cache is trimmed at TRIM_MEMORY_COMPLETE, the strongest trim
        // level, rather than the level onTrimMemory receives.
        ImageCache.instance.trimMemory(ComponentCallbacks2.TRIM_MEMORY_COMPLETE)
    }

    final override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // While the session is active, the intent is parsed at once and its operation is
        // performed; a null parse result is ignored. Otherwise the intent waits in pendingIntents.
        if (sessionTracker.isActive) {
            DeepLinkParser.parseIntent(intent)?.perform()
        } else {
            pendingIntents.add(intent)
        }
    }

    final override fun onPause() {
        // The foreground reference is dropped before super.onPause. The resumed flag only goes
        // from true to false, and onResume sets it back.
        ForegroundTracker.activityRef = null
        if (ForegroundTracker.resumed) {
            ForegroundTracker.resumed = false
        }
        try {
            super.onPause()
        } catch (e: ConcurrentModificationException) {
            AnalyticsLogger.logError("onPause: ${e.message}")
        }
        sessionTracker.moveToPaused()
    }

    final override fun onPostResume() {
        try {
            super.onPostResume()
        } catch (e: ConcurrentModificationException) {
            AnalyticsLogger.logError("onPostResume: ${e.message}")
        }
    }

    /**
     * If super.onResume throws IllegalArgumentException, the activity is recreated and the
     * foreground and session steps are skipped. A ConcurrentModificationException is only logged,
     * and the resume continues.
     */
    final override fun onResume() {
        try {
            super.onResume()
        } catch (e: ConcurrentModificationException) {
            AnalyticsLogger.logError("onResume: ${e.message}")
        } catch (e: IllegalArgumentException) {
            recreate()
            return
        }
        ForegroundTracker.activityRef = WeakReference(this)
        // ForegroundTracker.onResumed fires only when the flag goes from false to true, so
        // repeated resumes without a pause do not notify twice.
        if (!ForegroundTracker.resumed) {
            ForegroundTracker.resumed = true
            ForegroundTracker.onResumed()
        }
        sessionTracker.moveToResumed()
    }

    final override fun onSaveInstanceState(@NonNull outState: Bundle) {
        // State is not saved and super is not called.
    }

    final override fun onStart() {
        try {
            // A pending news refresh is posted only if the NEWS tab is the current tab. The flag
            // is cleared either way, so at most one refresh follows each time it is set.
            if (newsTabPending && tabHost?.currentTabTag == "NEWS") {
                RefreshNewsEvent().let {
                    EventBus.post(it)
                }
            }
            if (newsTabPending) {
                newsTabPending = false
            }
            super.onStart()
        } catch (e: ConcurrentModificationException) {
            AnalyticsLogger.logError("onStart: ${e.message}")
            recreate()
            return
        }
        sessionTracker.moveToStarted()
    }

    final override fun onStop() {
        try {
            super.onStop()
        } catch (e: ConcurrentModificationException) {
            AnalyticsLogger.logError("onStop: ${e.message}")
            // Unlike the other overrides, a failed stop finishes the activity. moveToStopped still
            // runs afterwards.
            finish()
        }
        sessionTracker.moveToStopped()
        super.onNewIntent(Intent())
    }

    final override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        ImageCache.instance.trimMemory(level)
    }

    final override fun onBackPressed() {
        try {
            super.onBackPressed()
        } catch (e: ConcurrentModificationException) {
            AnalyticsLogger.logError("onBackPressed: ${e.message}")
        }
    }

    /**
     * Fragments in the order their views were created or shown. The last element is the top
     * fragment that TopFragmentTracker marks user-visible.
     */
    val fragmentStack = ArrayList<Fragment>()

    /**
     * The callbacks are unregistered from the fragment manager in moveToDestroyed.
     */
    val fragmentCallbacks = TopFragmentTracker()

    val eventHandler = EventHandler()

    /**
     * Intents that arrive before the session is active, from onCreate and from onNewIntent.
     */
    val pendingIntents = LinkedList<Intent>()

    /**
     * Either shows a countdown to the next period start or shows the shake count. When the
     * countdown is enabled, the shake label is never touched, even if no countdown is shown.
     */
    fun updateEntranceLabels(entryExtra: EventEntranceConfigExtra) {
        if (countDownView != null
            && entryExtra.showCountDown != null
            && entryExtra.showCountDown.show
        ) {
            // now is in seconds; period starts are compared against it, and the first start at or
            // after it becomes the limit.
            val now: Long = System.currentTimeMillis() / 1000L
            // Periods are scanned in order, and the first non-null start at or after now is taken.
            // Starts already in the past are skipped.
            var limit: Long? = null
            val runTime = entryExtra.showCountDown.periods
            if (runTime != null && runTime.isNotEmpty()) {
                for (start in runTime.toList()) {
                    if (start != null && start >= now) {
                        limit = start
                        break
                    }
                }
            }
            // The difference is in seconds. For example, now 1000 and next start 1600 give 600.
            val countDownMaxMinutes =
                if (limit != null) {
                    (limit - now).toInt().toLong()
                } else 0L
            // The countdown appears only when a future start exists and lies within countDownStart
            // minutes. With countDownStart 15 the limit is 900 seconds, so 600 qualifies and 1200
            // does not.
            if (limit != null
                && entryExtra.countDownStart != null && entryExtra.countDownStart > 0
                && countDownMaxMinutes >= 0
                && countDownMaxMinutes <= entryExtra.countDownStart * 60
            ) {
                // Seconds become whole minutes, with 0 raised to 1. 600 seconds gives 10, shown as
                // "00:10" (hours:minutes); 45 seconds gives 1.
                countDownMinutes = ((countDownMaxMinutes / 60L).toInt()).let {
                    if (it == 0) 1 else it
                }
                countDownView!!.visibility = View.VISIBLE
                countDownView!!.text = String.format(
                    Locale.US,
                    "%02d:%02d",
                    (countDownMinutes / 60), (countDownMinutes % 60)
                )
                // Cancelling before posting leaves at most one tick queued, which runs one minute
                // later.
                val timer = countDownTimer
                if (timer != null) {
                    MainThread.cancel(timer)
                    MainThread.postDelayed(timer, TimeUnit.MINUTES.toMillis(1))
                }
                return
            }
            return
        }
        // Reached only when the countdown is disabled or the countdown view is absent. Shakes show
        // only for a positive count.
        if (shakesView != null && entryExtra.showShakes != null && entryExtra.showShakes > 0) {
            shakesView!!.text = entryExtra.showShakes.toString()
            shakesView!!.visibility = View.VISIBLE
        }
    }

    /**
     * Capacity is the number of TabType values. onSelectTab and onShowScores use a type's index in
     * this list as the tab host's tab index.
     */
    val tabTypes = ArrayList<TabType>(TabType.values().size)

    /**
     * Keeps its own Lifecycle state so that each moveTo step runs once per transition. Every step
     * returns at once unless isActive is set.
     */
    inner class SessionTracker {
        var isActive = false
        var startTime: Long = 0L
        var startUptime: Long = 0L
        lateinit var state: Lifecycle.State

        // Runs once per entry into RESUMED. It starts signal listening, feedback timers, ads and
        // slot refresh; moveToPaused undoes most of this.
        fun moveToResumed() {
            if (!isActive || state === Lifecycle.State.RESUMED) {
                return
            }
            state = Lifecycle.State.RESUMED
            // Signal-strength listening is registered only when not already on, and hasSignal
            // records that, so a second resume does not register twice.
            val signalListener = AppServices.getNetworkStateMonitor().signalListenerHolder.get()
            if (!signalListener.hasSignal) {
                signalListener.hasSignal = true
                (signalListener.telephonyManagerHolder.get() as TelephonyManager).listen(signalListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS)
            }
            val feedTracker = AppServices.getNewsFeedbackTracker()
            val feedTimer = feedTracker.eventsTracker
            // The counters are reference counts. update(false) runs only when a count goes from 0
            // to 1, and moveToPaused decrements them without going below 0.
            if (feedTimer.activeCount++ == 0) {
                feedTimer.update(false)
            }
            val sessionTimer = feedTracker.infoTracker
            if (sessionTimer.activeCount++ == 0) {
                sessionTimer.update(false)
            }
            // The force flag is read once and reset. A new session timestamp is written when the
            // flag was set or the last session timestamp is not from today; otherwise the current
            // session continues.
            val forceNewSession = feedTracker.forceNewSession
            feedTracker.forceNewSession = false
            val today = DateUtils.isToday(sessionTimer.lastTimestamp)
            if (!forceNewSession && today) {
                sessionTimer.update(false)
            } else {
                feedTracker.prefs.edit().putLong("feedback_tracker_session_info_last_timestamp", System.currentTimeMillis()).apply()
                sessionTimer.update(true)
            }
            // The session listener is added here and removed in moveToPaused, so it is only
            // registered while resumed.
            AppServices.getNetworkStateMonitor().addListener(feedTracker.sessionListener)
            val ads = AppServices.getAdsFacade()
            ads.resumed = true
            ads.visible = true
            ads.statsCollector.timer.start()
            ads.loadAds()
            val slots = ads.slotController
            slots.forEachSlot(SlotAction(21))
            val refreshTask = slots.refreshTask
            // Cancel and then post keeps a single refresh run queued, even if one was already
            // pending.
            MainThread.cancel(refreshTask)
            MainThread.post(refreshTask)
            // A countdown that is already visible is recomputed on resume, because minutes may
            // have passed while paused.
            if (currentEntryExtra != null && countDownView != null && countDownView!!.visibility == View.VISIBLE) {
                updateEntranceLabels(currentEntryExtra!!)
            }
        }

        // Pausing sets state to STARTED, so a later moveToStarted without a stop in between
        // returns early and keeps the original start times.
        fun moveToPaused() {
            if (!isActive || state === Lifecycle.State.STARTED) {
                return
            }
            state = Lifecycle.State.STARTED
            val signalListener = AppServices.getNetworkStateMonitor().signalListenerHolder.get()
            signalListener.hasSignal = false
            (signalListener.telephonyManagerHolder.get() as TelephonyManager).listen(signalListener, PhoneStateListener.LISTEN_NONE)
            val feedTracker = AppServices.getNewsFeedbackTracker()
            val feedTimer = feedTracker.eventsTracker
            // Decrements stop at 0, so a pause without a matching resume cannot push the counts
            // negative.
            if (feedTimer.activeCount > 0) {
                feedTimer.activeCount--
            }
            val sessionTimer = feedTracker.infoTracker
            if (sessionTimer.activeCount > 0) {
                sessionTimer.activeCount--
            }
            val activeKeys = feedTracker.activeKeys
            // Every active key is switched off, and the set is then emptied, so the next resume
            // starts with no active keys.
            for (key in activeKeys) {
                feedTracker.setActive(key, false)
            }
            activeKeys.clear()
            AppServices.getNetworkStateMonitor().removeListener(feedTracker.sessionListener)
            val ads = AppServices.getAdsFacade()
            ads.resumed = false
            ads.visible = false
        }

        // Runs only when coming from CREATED, at first start or after a stop. The wall-clock start
        // feeds the logged "start" value, and the uptime start feeds the duration.
        fun moveToStarted() {
            if (!isActive || state === Lifecycle.State.STARTED) {
                return
            }
            state = Lifecycle.State.STARTED
            startTime = System.currentTimeMillis()
            startUptime = SystemClock.uptimeMillis()
        }

        // Flushes pending feedback state, logs how long the app was visible, and pauses ad
        // preloading and loaders.
        fun moveToStopped() {
            if (!isActive || state === Lifecycle.State.CREATED) {
                return
            }
            state = Lifecycle.State.CREATED
            val feedTracker = AppServices.getNewsFeedbackTracker()
            // With pending items, the queued message 3 is removed and a SaveStateTask runs on the
            // tracker's executor instead.
            if (feedTracker.pendingCount > 0) {
                feedTracker.handler.removeMessages(3)
                val flushTask = feedTracker.SaveStateTask(feedTracker.pendingCount)
                flushTask.executeOnExecutor(feedTracker.executor)
            }
            feedTracker.eventsTracker.update(true)
            val sessionTimer = feedTracker.infoTracker
            if (DateUtils.isToday(sessionTimer.lastTimestamp)) {
                sessionTimer.handler.removeMessages(sessionTimer.messageId)
            }
            // Uptime is used for the duration, so wall-clock changes do not skew it. For example,
            // 10000 ms at start and 75500 ms now give 65500 ms, logged as 65 seconds.
            val durationMillis = SystemClock.uptimeMillis() - startUptime
            val bundle = Bundle()
            bundle.putLong("start", startTime / 1000L)
            val durationSeconds = durationMillis / 1000L
            bundle.putLong("duration", durationSeconds)
            // The same start (in seconds) and duration reach both the "app_stay" analytics event
            // and the feedback tracker's event buffer.
            AppServices.getFirebaseAnalytics().logEvent("app_stay", bundle)
            with(AppServices.getNewsFeedbackTracker()) {
                addEvent(eventBuffer, NewsFeedbackTracker.DurationEvent(startTime / 1000L, durationSeconds), false)
            }
            val ads = AppServices.getAdsFacade()
            ads.preloader.pause()
            val slots = ads.slotController
            slots.forEachSlot(SlotAction(21))
            val refreshTask = slots.refreshTask
            MainThread.cancel(refreshTask)
            MainThread.post(refreshTask)
            CollectionUtils.forEach(ads.loaders.values, LoaderAction(21))
        }

        // Detaches the activity's event handler from the bus and its fragment callbacks from the
        // fragment manager, then drops the entrance config.
        fun moveToDestroyed() {
            if (!isActive || state === Lifecycle.State.DESTROYED) return
            state = Lifecycle.State.DESTROYED
            EventBus.unregister(this@MainActivity.eventHandler)
            supportFragmentManager.unregisterFragmentLifecycleCallbacks(this@MainActivity.fragmentCallbacks)
            AppServices.getNetworkStateMonitor()
            currentEntryExtra = null
        }

        // A new tracker starts in CREATED, so the first moveToStarted records start times and the
        // first moveToStopped before any start returns early.
        init {
            state = Lifecycle.State.CREATED
        }
    }

    /** Relaunches this activity when the theme changes: a LaunchObserver starts a new MainActivity, then this one finishes. */
    interface RelaunchHandler : DarkModeManager.DarkModeListener {
        val activity: MainActivity
    }

    /**
     * On a theme change, the observer is added to the lifecycle before finish(), so it is attached
     * when the finishing lifecycle events arrive.
     */
    val relaunchHandler: RelaunchHandler = object : RelaunchHandler {
        override val activity: MainActivity
            get() = this@MainActivity

        override fun onThemeChanged() {
            this@MainActivity.lifecycle.addObserver(LaunchObserver(this))
            finish()
        }
    }

    /**
     * Tracks fragment views through fragment lifecycle callbacks and visibility events. It toggles
     * userVisible so that only the top tracked fragment counts as visible to the user.
     */
    inner class TopFragmentTracker : FragmentManager.FragmentLifecycleCallbacks() {
        /**
         * An empty stack or an ignored top fragment leaves everything unchanged. Otherwise the
         * flag is set and the fragment recomputes its visibility.
         */
        fun setTopFragmentActive(active: Boolean) {
            val fragment = topFragment ?: return
            if (isIgnoredFragment(fragment)) return
            with(fragment as BaseFragment) {
                userVisible = active
                updateVisibility()
            }
        }

        val topFragment: Fragment?
            get() = if (fragmentStack.isEmpty()) null else fragmentStack[fragmentStack.size - 1]

        /**
         * A fragment is tracked only if it is a VisibilityAwareFragment, or both a BaseFragment
         * and a StackableFragment. All other fragments are ignored.
         */
        fun isIgnoredFragment(@NonNull fragment: Fragment): Boolean {
            return fragment !is VisibilityAwareFragment && (fragment !is BaseFragment || fragment !is StackableFragment)
        }

        override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) = pushFragment(f)

        override fun onFragmentViewDestroyed(fm: FragmentManager, f: Fragment) = removeFragment(f)

        /**
         * The old top is switched off before the new fragment is pushed and switched on, so two
         * fragments are never marked visible at once. Duplicates and hidden visibility-aware
         * fragments are skipped.
         */
        fun pushFragment(@NonNull fragment: Fragment) {
            if (isIgnoredFragment(fragment)) return
            if (fragmentStack.contains(fragment)) return  // Already in stack
            if (fragment is VisibilityAwareFragment && (fragment as VisibilityAwareFragment).isHidden) return  // Already showed and hidden
            setTopFragmentActive(false)
            fragmentStack.add(fragment)
            setTopFragmentActive(true)
        }

        /**
         * Removing the top fragment deactivates it and then activates the one below, if any.
         * Removing a lower fragment leaves the current top's visibility unchanged.
         */
        fun removeFragment(@NonNull fragment: Fragment) {
            if (isIgnoredFragment(fragment)) return
            if (fragment == topFragment) {
                setTopFragmentActive(false)
                fragmentStack.remove(fragment)
                setTopFragmentActive(true)
            } else {
                fragmentStack.remove(fragment)
            }
        }

    }

    inner class EventHandler {

        /**
         * Only the first layout of this activity's own content view fades the splash. Layout
         * events from other views are ignored.
         */
        @OnEvent
        fun onFirstLayout(@NonNull event: FirstLayoutNotifyingView.ViewRef) {
            if (contentView !== event.view) {
                return
            }
            val controller = splashController
            if (controller != null) {
                controller.decorView.setBackgroundDrawable(null)
                val splashView = controller.splashView
                if (splashView.isInitialized()) {
                    // The decor background is cleared first. The splash view fades out only if it
                    // was ever inflated, and SplashFadeListener is attached to the 200 ms fade.
                    val animator = ViewAnimations.fade(splashView.value, false, 200L)
                    animator.addListener(SplashFadeListener(controller))
                    animator.start()
                }
            }
        }

        /**
         * When newTab is false and a visible browser page already sits in the top container, the
         * URL opens in that page. Otherwise a new BrowserPageFragment is stacked with the page
         * info as JSON arguments.
         */
        @OnEvent
        fun onOpenUrl(@NonNull event: OpenUrlOperation) {
            if (!event.newTab) {
                val fragment = supportFragmentManager.findFragmentById(R.id.top_fragment_container)
                if (fragment is BrowserPageFragment && fragment.isVisible) {
                    val page = fragment.browserPage
                    if (page != null) {
                        page.openArticle(event.url, null, null)
                        return  // Do not open again if exists
                    }
                }
            }
            val bundle = Bundle()
            bundle.putString(
                "browser_page_info",
                BrowserPageInfo(
                    event.url,
                    event.title,
                    event.article,
                    event.origin
                ).toJson()
            )
            val fragment: BaseFragment
            // Reflection errors while creating the fragment are rethrown unchecked, so a failure
            // surfaces as a crash and not as a silently missing page.
            try {
                fragment = BrowserPageFragment::class.java.newInstance()
            } catch (e: IllegalAccessException) {
                throw RuntimeException(e)
            } catch (e: InstantiationException) {
                throw RuntimeException(e)
            }
            fragment.setArguments(bundle)

            // The transaction is committed allowing state loss, so it still goes through after
            // onSaveInstanceState, which saves nothing here anyway.
            val fragmentManager = supportFragmentManager
            fragmentManager.beginTransaction().let {
                it.add(R.id.top_fragment_container, fragment)
                it.addToBackStack(null)
                it.commitAllowingStateLoss()
            }
        }

        /**
         * Pops every entry of the activity's back stack one by one.
         */
        @OnEvent
        fun onPopAllFragments(@NonNull event: PopAllFragmentsEvent) {
            val fragmentManager = supportFragmentManager
            // The entry count is read once before the loop, so one popBackStack is queued per
            // entry that existed when the event arrived.
            for (i in fragmentManager.backStackEntryCount downTo 1) {
                fragmentManager.popBackStack()
            }
        }

        @OnEvent
        fun onHideOverlay(@NonNull event: HideOverlayEvent) {
            if (overlayView == null) {
                return
            }
            overlayView!!.visibility = View.GONE
        }

        @OnEvent
        fun onSelectTab(@NonNull event: SelectTabEvent) {
            if (tabHost == null) {
                return
            }
            // Tabs not present in tabTypes give index -1 and are ignored.
            val selectedTabIndex = tabTypes.indexOf(event.tab)
            if (selectedTabIndex >= 0) {
                tabHost!!.setCurrentTab(selectedTabIndex)
            }
        }

        @OnEvent
        fun onLocaleChange(@NonNull event: LocaleChangedEvent) {
            val modifiedLocale: Locale? = event.locale
            val prevLocale = LocaleUtils.getLocale(AppServices.getAppContext())
            // The activity is recreated when either locale is null or the normalised languages
            // differ. A change with the same normalised language does nothing.
            if (modifiedLocale == null || prevLocale == null || LanguageUtils.normalize(prevLocale.language) != LanguageUtils.normalize(
                    modifiedLocale.language
                )
            ) {
                val activity: Activity = this@MainActivity
                LocaleUtils.applyLocale(activity, modifiedLocale, true)
                activity.recreate()
            }
        }

        @OnEvent
        fun onFragmentVisibility(@NonNull event: FragmentVisibilityEvent) {
            // Every lifecycle state except DESTROYED is at least INITIALIZED, so events are
            // dropped only after destruction.
            val started: Boolean = this@MainActivity.lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)
            if (!started) {
                return
            }
            val fragment = event.fragment
            val hidden = event.hidden
            // A hidden fragment leaves the tracked stack, and a shown one is pushed. Both calls
            // still apply the ignore and duplicate rules.
            if (hidden) {
                fragmentCallbacks.removeFragment(fragment)
            } else {
                fragmentCallbacks.pushFragment(fragment)
            }
        }

        /**
         * The same enter and exit animations are used for both pop directions. The fragment goes
         * into the top container on the back stack.
         */
        @OnEvent
        fun <T> onShowFragment(@NonNull event: ShowFragmentEvent<T>) where T : BaseFragment, T : StackableFragment {
            val fragmentManager = supportFragmentManager
            with(fragmentManager.beginTransaction()) {
                setCustomAnimations(event.enterAnim, event.exitAnim, event.enterAnim, event.exitAnim)
                add(R.id.top_fragment_container, event.fragment)
                addToBackStack(null)
                commitAllowingStateLoss()
            }
        }

        /** The news and scores tabs' settings buttons open the settings list over the tabs. */
        @OnEvent
        fun onOpenSettings(@NonNull event: OpenSettingsEvent) {
            onShowFragment(ShowFragmentEvent(SettingsFragment(), R.anim.fragment_enter_anim_default, R.anim.fragment_exit_anim_default))
        }

        /**
         * Only FLOAT_BUTTON events count, and only once the float button view exists. Events for
         * other placements are ignored.
         */
        @OnEvent
        fun onFloatButton(@NonNull event: EventEntranceEvent) {
            if (event.placement == EventEntranceSettings.Placement.FLOAT_BUTTON && floatButton != null) {
                val info = event.info
                // A missing info or a disabled event hides the button. The stored entrance config
                // is kept until moveToDestroyed clears it.
                if (info == null || !event.enabled) {
                    // Event is not active - remove float button
                    if (floatButton!!.visibility == View.VISIBLE) {
                        floatButton!!.visibility = View.GONE
                    }
                } else {
                    // The config is stored before the branch, so a later resume can refresh the
                    // countdown from the latest event.
                    currentEntryExtra = info.entryExtra
                    // A hidden button is fully set up by showFloatButton. A visible button with a
                    // hidden countdown only gets its labels recomputed, and a running countdown is
                    // left to its own timer.
                    if (floatButton!!.visibility == View.GONE) {
                        // Event is active and float button not visible - show it
                        val url = info.landingPage
                        val color = info.entryExtra.backgroundColor
                        val icon = info.entryExtra.icon
                        val title = info.entryName
                        showFloatButton(url, color, icon, info.entryExtra, title)
                    } else if (countDownView != null && countDownView!!.visibility == View.GONE) {
                        // Event is active and float button visible - update data
                        updateEntranceLabels(info.entryExtra)
                    }
                }
            }
        }

        @OnEvent
        fun onShowScores(@NonNull event: ShowScoresEvent) {
            if (tabHost == null) {
                return
            }
            val selectedTabIndex = tabTypes.indexOf(TabType.SCORES)
            if (selectedTabIndex < 0) {
                return
            }
            tabHost!!.setCurrentTab(selectedTabIndex)
            // Pending transactions are run first, so the fragment for the tab just selected can be
            // found by its tag.
            val tabFragment = supportFragmentManager.run { executePendingTransactions(); findFragmentByTag(tabHost!!.currentTabTag) }
            // Only an ApexFootballFragment receives the page. Before the tab is started, the
            // action waits on a StartedObserver.
            if (tabFragment is ApexFootballFragment) {
                val page = event.page
                val lifecycle = tabFragment.lifecycle
                val showPage = ShowPageAction(tabFragment, page)
                // Show the page now if the tab is started, otherwise once it gets started
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    showPage.invoke()
                } else {
                    lifecycle.addObserver(StartedObserver(lifecycle, showPage))
                }
            }
        }
    }

    /**
     * Sets up the float button: a fresh countdown timer, a click dispatcher for the landing page
     * and title, a background colour, an icon, and the labels.
     */
    private fun showFloatButton(url: String?, color: String?, icon: String?, entryExtra: EventEntranceConfigExtra, title: String?) {
        if (floatButton == null) {
            return
        }
        // A new timer replaces any earlier one each time the button is shown. updateEntranceLabels
        // below may schedule it.
        countDownTimer = DelayedAction(this@MainActivity, 15)
        floatButton!!.visibility = View.VISIBLE
        floatButton!!.setOnClickListener(
            ClickDispatcher(6, url, title)
        )
        // The colour is applied only when the background is a GradientDrawable. A colour string
        // that fails to parse is logged, and the drawable keeps its current colour.
        val layout = floatButton!!.background as GradientDrawable?
        if (layout != null) {
            try {
                layout.setColor(Color.parseColor(color))
            } catch (e: java.lang.Exception) {
                AnalyticsLogger.logError("FloatButton parseColor:" + e.message)
            }
        }
        val iconView = floatButtonIcon
        if (iconView != null && icon != null) {
            ViewUtils.loadImage(iconView, icon, 0, 0, null)
        }
        // The labels are filled last, so the countdown can post the timer created above.
        updateEntranceLabels(entryExtra)
    }

    companion object {
        @JvmField
        var sStateLossAllowed = false
    }
}
