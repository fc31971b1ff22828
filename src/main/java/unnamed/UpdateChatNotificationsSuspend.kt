package unnamed

import com.opera.hype.chat.ChatInfo
import com.opera.hype.notifications.protocol.MuteNotifications

/**
 * Send mute notifications for each provided chat.
 */
suspend fun UpdateChatNotificationsUseCase.updateChatNotifications(chats: List<ChatInfo.MuteState>) {
    // One command is sent for each entry the DAO returns, not for each input chat.
    val chatsForUpdate = chatNotificationDao.getChatsForUpdate(chats)
    chatsForUpdate.forEach { notification ->
        commandSender.send(MuteNotifications(MuteNotifications.Args.create(notification.chatId, notification.mute)))
    }
}
