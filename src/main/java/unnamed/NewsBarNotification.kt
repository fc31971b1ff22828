/*
 * Builds and delivers the news bar notification from push data, rendering a custom layout with an
 * icon, title, refresh button and close button. The refresh state in the push extras drives
 * delivery: HIDE drops it, and REFRESHING shows a spinner, fetches articles, and then either swaps
 * in fresh push data or marks FAILED before showing again. The built notification goes to
 * NewsBarService rather than being posted here. NewsBarManager then records it as current and
 * restarts, defers or starts its refresh cycle.
 */
package unnamed

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.SystemClock
import android.view.View
import android.widget.RemoteViews
import androidx.core.os.bundleOf
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.opera.app.sports.R
import com.opera.app.sports.newsbar.NewsBarService
import com.opera.app.sports.newsbar.RefreshState
import com.opera.app.sports.notification.NotificationInternalReceiver
import com.opera.app.sports.push.data.PushData
import java.io.IOException
import kotlin.Pair

class NewsBarNotification(context: Context, pushData: PushData)
    : PushNotification(context, pushData) {

    init {
        // Both broadcast PendingIntents use this id as their request code; they remain distinct
        // because their intent actions differ.
        notificationId = 1337
    }

    override val channel: NotificationChannelRegistry.ChannelSpec = NotificationChannelRegistry.newsBarChannel

    /**
     * The finished notification is handed to NewsBarService with the update action instead of
     * being posted directly.
     */
    override fun show() {
        val notification = createBuilder().build()
        NewsBarService.sendAction(NewsBarService.ACTION_UPDATE_NOTIFICATION, notification)
    }

    override fun createBuilder() = super.createBuilder().apply {
        setOngoing(NewsBarVisibility.isNewsBarOngoing())
        setAutoCancel(false)
        setOnlyAlertOnce(true)
        setPriority(Notification.PRIORITY_HIGH)
        setContentTitle(pushData.extras.title)
        // Updates are silent unless the remote config flag news_bar_unmute is true, and
        // only-alert-once stops repeat alerts on each refresh.
        if (!FirebaseRemoteConfig.getInstance().getBoolean("news_bar_unmute")) {
            setSilent(true)
        }
    }

    override fun createRemoteViews(): RemoteViews? {
        val extras = pushData.extras
        // HIDE produces no custom layout at all.
        if (extras.refreshState === RefreshState.HIDE) {
            return null
        }
        return context.run {
            val remoteViews = RemoteViews(packageName, R.layout.news_bar_notification)
            // A missing or empty icon URL, or a bitmap that fails to load, falls back to the
            // default icon.
            val iconUrl = pushData.iconUrl?.takeIf(CharSequence::isNotEmpty)
            val icon = iconUrl?.let(ViewUtils::loadBitmap)
            if (icon != null) {
                remoteViews.setImageViewBitmap(R.id.icon, icon)
            } else {
                remoteViews.setImageViewResource(R.id.icon, R.drawable.ic_notification_default_icon)
            }

            remoteViews.setInt(R.id.title, "setMaxLines", 3)
            remoteViews.setTextViewText(R.id.title, pushData.extras.title)

            remoteViews.setViewVisibility(R.id.button_refresh, View.VISIBLE)
            // The icon mirrors the state: a spinner while REFRESHING, a failure icon for FAILED,
            // and the plain refresh icon for anything else.
            remoteViews.setImageViewResource(R.id.button_refresh, when (pushData.extras.refreshState) {
                RefreshState.REFRESHING -> R.drawable.news_bar_refreshing
                RefreshState.FAILED -> R.drawable.ic_news_bar_refresh_failed
                else -> R.drawable.ic_news_bar_refresh
            })
            remoteViews.setOnClickPendingIntent(
                R.id.button_refresh,
                when (extras.refreshState) {
                    // While refreshing, the click handler is cleared, so taps cannot trigger
                    // another refresh.
                    RefreshState.REFRESHING -> null
                    else -> PendingIntent.getBroadcast(
                        this,
                        notificationId,
                        createRefreshIntent(),
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                    )
                }
            )

            remoteViews.setViewVisibility(R.id.close, View.VISIBLE)
            // The close broadcast carries the fixed id plus the current push data.
            val bundle = bundleOf(Pair("extra_notification_id", 1337))
            pushData.appendToBundle(bundle)
            val intent =
                Intent("com.opera.app.sports.CLOSE_NEWS_BAR")
                    .setClass(this, NotificationInternalReceiver::class.java)
            if (!bundle.isEmpty) {
                intent.putExtras(bundle)
            }
            val pendingIntent = PendingIntent.getBroadcast(
                this,
                notificationId,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            )
            remoteViews.setOnClickPendingIntent(
                R.id.close, pendingIntent
            )

            remoteViews.setViewPadding(
                R.id.button_refresh, DensityUtils.dpToPx(16f).toInt(),
                0, 0, 0
            )

            remoteViews
        }
    }

    /**
     * No SkipReason is reported, so repeated deliveries are never skipped by this check.
     */
    override fun onceCheck(): NotificationCheck.SkipReason? = null

    fun createRefreshIntent(): Intent {
        // This mutates the shared extras before they are copied into the bundle, so the broadcast
        // carries REFRESHING. Because createRemoteViews calls this method, building the views also
        // leaves this object's state as REFRESHING.
        pushData.extras.refreshState = RefreshState.REFRESHING
        val bundle = bundleOf(Pair("extra_notification_id", 1337))
        pushData.appendToBundle(bundle)
        return Intent("com.opera.app.sports.REFRESH_NEWS_BAR")
            .setClass(context, NotificationInternalReceiver::class.java)
            .apply {
                if (!bundle.isEmpty) {
                    putExtras(bundle)
                }
            }
    }

    /**
     * Returns false only for HIDE; every other state ends by showing the notification and
     * returning true.
     */
    override fun deliver(): Boolean {
        when (pushData.extras.refreshState) {
            RefreshState.HIDE -> return false
            RefreshState.REFRESHING -> {
                // This first show() displays the spinner before the fetch runs.
                show()
                NewsBarService.isUpdating = true
                val newPushData = try {
                    NewsBarArticleFetcher.fetchRecommendArticles()
                        .let { articles ->
                            if (articles == null) {
                                return@let null
                            }
                            // The id string matches notificationId, so the new push data targets
                            // the same notification.
                            PushData.parsePushDataFromNewsArticle(articles, 1337.toString())
                        }
                } catch (exception: IOException) {
                    null
                } finally {
                    // The flag is reset in finally, so it clears even if the fetch throws
                    // something other than IOException.
                    NewsBarService.isUpdating = false
                }
                // A null article list or an IOException marks FAILED and keeps the old content.
                if (newPushData != null) {
                    newPushData.extras.refreshState = RefreshState.SHOW
                    pushData = newPushData
                } else {
                    pushData.extras.refreshState = RefreshState.FAILED
                }
            }
            else -> {
            }
        }

        show()
        val push = NewsBarManager.getInstance()
        // The previous value is read before it is overwritten, so the branch below can tell an
        // already running bar from a newly shown one.
        val wasShowing = push.isShowing
        push.isShowing = true
        push.currentNotification = this
        (NewsBarVisibility.prefsHolder.get() as SharedPreferences).edit()
            .remove("news_bar_temporarily_close_time")
            .remove("news_bar_temporarily_clear_time")
            .apply()
        push.preferences.edit()
            .putLong("NOTIFICATION_NEWS_BAR_REFRESH_TIME", SystemClock.elapsedRealtime())
            .apply()
        // If the bar was already showing, the refresh timer restarts. If a start is in progress, a
        // pending start is flagged. Otherwise a start is posted to the main thread.
        if (wasShowing) {
            push.reset(context)
            push.schedule(context, NewsBarManager.getRefreshDelay(), this)
        } else if (push.isStarting) {
            push.pendingStart = true
        } else {
            MainThread.post { push.start(context) }
        }
        return true
    }
}
