package unnamed

import com.opera.hype.chat.ChatDao

/**
 * Changes a chat's notification (mute) mode: stored in the chat row, then told to the server
 * (`mute_notifications`); see updateChatNotifications.
 */
class UpdateChatNotificationsUseCase(
    internal val chatNotificationDao: ChatDao,
    internal val commandSender: RequestQueue,
)
