package com.opera.hype.chat

import kotlinx.coroutines.CoroutineScope

/**
 * Deletes the one-on-one chat of the settings screen with its messages, as ChatManager does for
 * a blocked user's chat (ClickHandler3 kind 27).
 */
class ChatSettingsBlock(
    private val viewModel: ChatSettingsViewModel,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val chatDao = viewModel.multiUserChatManager.chatDao
        chatDao.deleteChatMessages(viewModel.chatId)
        chatDao.deleteChatByChatId(viewModel.chatId)
    }
}
