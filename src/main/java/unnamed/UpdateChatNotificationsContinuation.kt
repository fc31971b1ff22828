package unnamed

import com.opera.hype.notifications.protocol.MuteNotifications

/**
 * Change mute mode in the dao, and then notifies the value by sending a [MuteNotifications]
 * command, if the mute mode for the chat was changed
 * (and therefore also the dao).
 */
internal suspend fun UpdateChatNotificationsUseCase.updateChatNotifications(
    chatId: String,
    muteMode: Flags
) {
    val changed = chatNotificationDao.applyChatSetting(chatId, muteMode)
    // The dao returns the number of changed rows; zero means the mode was already set, so nothing
    // is sent.
    if (changed > 0) {
        commandSender.send(MuteNotifications(MuteNotifications.Args.create(chatId, muteMode)))
    }
}
