/*
 * Applies chat settings through the DAO, then sends one MuteNotifications command, with chat id
 * and value, per chat the DAO returns.
 */
package unnamed

import com.opera.hype.chat.Chat
import com.opera.hype.notifications.protocol.MuteNotifications

/**
 * Send mute notifications for each provided chat.
 */
suspend fun UpdateChatNotificationsUseCase.updateChatNotifications(chats: List<Chat.Setting>) {
    val chatsForUpdate = chatNotificationDao.applyChatSettings(chats)
    // An empty result from applyChatSettings sends nothing.
    chatsForUpdate.forEach { notification ->
        commandSender.send(MuteNotifications(MuteNotifications.Args.create(notification.chatId, notification.value)))
    }
}
