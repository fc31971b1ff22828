package unnamed

import android.content.Context
import com.opera.app.sports.push.data.PushData
import com.opera.app.sports.push.data.PushType

/**
 * Shows a received push as the notification its kind calls for: the news bar, a match (with its
 * teams' logos) or an article. A match push without match info is dropped as invalid.
 */
class PushHandler {

    /** True when the notification was shown. */
    fun handle(context: Context, pushData: PushData): Boolean {
        val notification = try {
            create(context, pushData)
        } catch (e: IllegalArgumentException) {
            EventBus.post(PushEvent(PushEvent.Action.DISCARD).apply {
                newsEntryId = pushData.deeplink.newsEntryId
                ruleId = pushData.deeplink.ruleId?.toLongOrNull() ?: 0L
                reason = PushEvent.DiscardReason.DATA_INVALID
            })
            return false
        }
        return notification.deliver()
    }

    private fun create(context: Context, pushData: PushData): PushNotification = when {
        pushData.isNewsBar -> NewsBarNotification(context, pushData)
        pushData.deeplink.pushType == PushType.MATCH -> PushNotificationBuilder(context, pushData)
        else -> ArticleNotification(context, pushData)
    }

    /** An article push on the news channel; a tap opens the article. */
    class ArticleNotification(context: Context, pushData: PushData) : PushNotification(context, pushData) {
        override val channel: NotificationChannelRegistry.ChannelSpec = NotificationChannelRegistry.newsChannel
    }
}
