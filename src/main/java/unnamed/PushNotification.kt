package unnamed

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import com.opera.app.sports.R
import com.opera.app.sports.push.data.PushData

/**
 * A notification built from one push: the article or match push, or the news bar. A tap opens
 * the launcher activity with the push in its extras (PushData.onAction runs from there).
 */
abstract class PushNotification(
    @JvmField val context: Context,
    @JvmField var pushData: PushData,
) {
    /** The push's own id when it is a number, else one taken from its news entry. */
    @JvmField
    var notificationId: Int = pushData.extras.id?.toIntOrNull()
        ?: (pushData.deeplink.newsEntryId ?: pushData.toJson()).hashCode()

    abstract val channel: NotificationChannelRegistry.ChannelSpec

    open val tag: String?
        get() = null

    open fun createBuilder(): NotificationCompat.Builder {
        NotificationChannelRegistry.createChannels(false)
        val builder = NotificationCompat.Builder(context, channel.id)
            .setSmallIcon(R.drawable.ic_notification_small_logo)
            .setContentTitle(pushData.extras.pushTitle ?: pushData.extras.title)
            .setContentText(pushData.extras.title)
            .setAutoCancel(true)
            .setContentIntent(
                PendingIntent.getActivity(
                    context, notificationId, createActionIntent(context, pushData),
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            )
        createRemoteViews()?.let { builder.setCustomContentView(it) }
        return builder
    }

    open fun createRemoteViews(): RemoteViews? = null

    /** Null when the notification may be shown. */
    open fun onceCheck(): NotificationCheck.SkipReason? =
        if (NotificationHelper.areNotificationsEnabled(channel)) null
        else NotificationCheck.SkipReason.CHANNEL_DISABLED

    open fun show() {
        NotificationHelper.postNotification(context, tag, notificationId, createBuilder().build())
    }

    /** Shows the notification unless a check says no; true when it was shown. */
    open fun deliver(): Boolean {
        if (onceCheck() != null) return false
        show()
        return true
    }

    companion object {
        /** The action of a push's tap intent; the intent carries the push under the extras key. */
        const val ACTION_OPEN_PUSH = "com.opera.app.sports.actions.OPEN_PUSH"

        @JvmStatic
        fun createActionIntent(context: Context, pushData: PushData): Intent {
            val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)
                ?: Intent().setPackage(context.packageName)
            return pushData.appendToIntent(launch.setAction(ACTION_OPEN_PUSH))
        }
    }
}
