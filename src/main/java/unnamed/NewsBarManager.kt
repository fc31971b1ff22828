package unnamed

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.SystemClock
import com.opera.app.sports.newsbar.NewsBarService
import com.opera.app.sports.newsbar.RefreshState
import com.opera.app.sports.push.data.DeeplinkData
import com.opera.app.sports.push.data.PushData
import com.opera.app.sports.push.data.PushExtras
import com.opera.app.sports.push.data.PushType
import java.util.concurrent.TimeUnit

/**
 * The news bar's state and schedule: whether the user has it on, the notification on show, and
 * the refreshes that bring it new articles (through NewsBarService's refresh action).
 */
class NewsBarManager private constructor() {

    enum class Result { SUCCESS, FAILURE, FAILURE_NO_REUSABLE_NOTIFICATION }

    /** The news_bar preferences. */
    @JvmField
    val preferences: SharedPreferences = AppServices.getSharedPreferences(17)

    val prefs: SharedPreferences
        get() = preferences

    @JvmField var retryCount = 0
    @JvmField var reusable = false
    @JvmField var busy = false
    @JvmField var pendingRefresh = false
    @JvmField var started = false
    @JvmField var isShowing = false
    @JvmField var isStarting = false
    @JvmField var pendingStart = false
    @JvmField var currentNotification: PushNotification? = null

    private var scheduled: Runnable? = null

    /** On in the settings, so the bar may be shown. */
    fun isActivated(): Boolean = isEnabled()

    fun refresh(context: Context) = refresh(context, false)

    /**
     * Asks NewsBarService for new articles. Without [force], a bar refreshed less than
     * getRefreshDelay() ago is left alone; a refresh asked for while one runs follows it. A bar that may not show
     * (NewsBarService.canShowNewsBar: off, or in its cool-down after a close) fetches nothing.
     */
    fun refresh(context: Context, force: Boolean) {
        if (!NewsBarService.canShowNewsBar()) {
            if (isShowing) dismiss(context)
            return
        }
        if (busy) {
            pendingRefresh = true
            return
        }
        val last = preferences.getLong("NOTIFICATION_NEWS_BAR_REFRESH_TIME", 0L)
        if (!force && isShowing && last > 0 && SystemClock.elapsedRealtime() - last < getRefreshDelay()) {
            return
        }
        busy = true
        val pushData = currentNotification?.pushData ?: emptyBar()
        pushData.extras.refreshState = RefreshState.REFRESHING
        val intent = Intent(context, NewsBarService::class.java)
            .setAction(NewsBarService.ACTION_REFRESH_NOTIFICATION)
        NewsBarService.startServiceSafely(pushData.appendToIntent(intent))
    }

    /** Refreshes again after getRefreshDelay(). */
    fun scheduleUpdate(context: Context) = schedule(context, getRefreshDelay(), currentNotification)

    fun schedule(context: Context, delayMs: Long, notification: PushNotification?) {
        if (notification != null) currentNotification = notification
        cancelScheduled()
        val task = RetryRunnable(this, context, 1)
        scheduled = task
        MainThread.postDelayed(task, delayMs)
    }

    /** A delivered bar: the running refresh is over and its retries start from zero. */
    fun reset(context: Context) {
        cancelScheduled()
        retryCount = 0
        busy = false
        if (pendingRefresh) {
            pendingRefresh = false
            refresh(context, true)
        }
    }

    /** The first delivery: the bar is on show and its refresh schedule begins. */
    fun start(context: Context) {
        isStarting = true
        reset(context)
        scheduleUpdate(context)
        isStarting = false
        if (pendingStart) {
            pendingStart = false
            start(context)
        }
    }

    fun dismiss(context: Context) {
        cancelScheduled()
        busy = false
        isShowing = false
        currentNotification = null
        NewsBarService.startServiceSafely(
            Intent(context, NewsBarService::class.java).setAction(NewsBarService.ACTION_HIDE_NOTIFICATION)
        )
    }

    private fun cancelScheduled() {
        scheduled?.let { MainThread.cancel(it) }
        scheduled = null
    }

    private fun emptyBar(): PushData = PushData(
        iconUrl = null,
        deeplink = DeeplinkData(PushType.ARTICLE, null, null, null, null, null, null, null, null, null, null, null),
        extras = PushExtras(id = NOTIFICATION_ID),
    )

    companion object {
        const val NOTIFICATION_ID = "1337"

        /** Wait after a news bar article is opened before the bar moves on to the next one. */
        @JvmField
        val POST_DELAY_MS: Long = TimeUnit.SECONDS.toMillis(2)

        /** First retry wait after a failed refresh; each further retry waits twice as long. */
        @JvmField
        val RETRY_DELAY_MILLIS: Long = TimeUnit.SECONDS.toMillis(30)

        private var instance: NewsBarManager? = null

        @JvmStatic
        fun getInstance(): NewsBarManager = instance ?: NewsBarManager().also { instance = it }

        /** Failed refreshes are retried only while the device is online. */
        @JvmStatic
        fun canRetry(): Boolean = (AppServices.getAppContext()
            .getSystemService(Context.CONNECTIVITY_SERVICE) as android.net.ConnectivityManager)
            .activeNetworkInfo?.isConnected == true

        /** Remote `news_bar_refresh_interval_minutes`, one hour when unset. */
        @JvmStatic
        fun getRefreshDelay(): Long {
            val minutes = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance()
                .getLong("news_bar_refresh_interval_minutes")
            return TimeUnit.MINUTES.toMillis(if (minutes > 0) minutes else 60)
        }

        /**
         * The user's news bar setting; until it is set, the remote default
         * (`default_notification_bar_enabled`, from `news_bar_off_by_default`).
         */
        @JvmStatic
        fun isEnabled(): Boolean {
            val prefs = getInstance().preferences
            return prefs.getBoolean(
                "notification_bar_enabled",
                prefs.getBoolean("default_notification_bar_enabled", true)
            )
        }
    }
}
