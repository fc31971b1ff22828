package unnamed

import android.Manifest
import android.app.PendingIntent
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.opera.app.sports.R
import com.opera.hype.HypePreferences
import com.opera.hype.HypeUi
import com.opera.hype.chat.ChatDao
import com.opera.hype.media.MediaNotificationFormatter
import com.opera.hype.message.ChatMessage

/**
 * The notification trigger's handler (the trigger types it MessageHandler; FcmDataMessageHandler's
 * NotificationHandler): posts the chat's notifications in the channels HypeAppInitializer makes. A contact that is
 * now on the chat gets one in "hype-contacts", titled with the contact's name. An incoming message gets one per chat
 * ("hype-incoming-messages", or "-clubs" for a public chat; "hype-mentions" for one that mentions the account or
 * replies to its message) unless the chat's notification flags leave out its kind ([ChatNotifications.Type]) or the
 * account's notifications switch ("notifications_enabled") is off; a media message without text says its media kind
 * (MediaNotificationFormatter); a tap
 * opens the chat (entry source 3, the notification). Nothing is posted while the app may not post notifications.
 */
class NotificationHandler(
    private val context: Context,
    private val prefs: HypePreferences,
    private val chatDao: ChatDao,
    private val hypeUi: HypeUi,
    private val users: UserManager,
) {

    fun handle(contact: ContactInfo) {
        if (!allowed()) return
        val notification = NotificationCompat.Builder(context, "hype-contacts")
            .setSmallIcon(R.drawable.ic_notification_small_logo)
            .setContentTitle(contact.displayName)
            .setAutoCancel(true)
            .build()
        NotificationManagerCompat.from(context).notify(contact.id, 0, notification)
    }

    suspend fun handle(message: ChatMessage) {
        val chat = chatDao.getChat(message.chatId) ?: return
        val kind = when (prefs.user) {
            in message.extra?.users.orEmpty() -> ChatNotifications.Type.MENTION
            message.replyTo?.userId -> ChatNotifications.Type.REPLY
            else -> ChatNotifications.Type.MESSAGE
        }
        if (!allowed() || !prefs.preferences.getBoolean("notifications_enabled", true) ||
            kind !in chat.notifications) return
        val sender = users.ensureKnownUser(message.senderId, UserPresentationFetcher.SkipPolicy.EXISTS_ANY)?.name
        val open = hypeUi.buildNavDeepLink(context).setDestination(R.id.hypeChatFragment)
            .setArguments(ChatFragmentArgs(chat.id, null).toBundle())
            .createTaskStackBuilder().apply { editIntentAt(0)?.putExtra("entry-source", 3) }
            .getPendingIntent(chat.id.hashCode(), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val notification = NotificationCompat.Builder(context, (if (kind == ChatNotifications.Type.MESSAGE) "hype-incoming-messages" else "hype-mentions") + if (chat.type.isPublic) "-clubs" else "")
            .setSmallIcon(R.drawable.ic_notification_small_logo)
            .setContentTitle(chat.presentation?.title ?: sender)
            .setSubText(sender.takeIf { chat.presentation?.title != null })
            .setContentText(message.text ?: chatDao.getMessageItem(message.id)?.medias?.firstOrNull()
                ?.let { MediaNotificationFormatter(context).getNotificationText(it.type) } ?: context.getString(R.string.hype_notification_unknown))
            .setContentIntent(open)
            .setAutoCancel(true)
            .build()
        NotificationManagerCompat.from(context).notify(chat.id, 1, notification)
    }

    private fun allowed() = Build.VERSION.SDK_INT < 33 ||
        ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
}
