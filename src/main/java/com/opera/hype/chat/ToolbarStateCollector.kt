/*
 * Publishes a ChatToolbarState with the unread count to the view model's statusState. The title is
 * empty for chat ids starting with "Di" and comes from getChatTitle otherwise.
 */
package com.opera.hype.chat

import unnamed.ChatToolbarState

class ToolbarStateCollector(private val viewModel: ChatFragmentBaseViewModel) {

    suspend operator fun invoke(chatState: ChatDao.ChatWithParticipants, unreadCount: Int) {
        val chatId = viewModel.chatId
        val chatName = if (chatId.startsWith("Di")) {
            ""
        } else {
            getChatTitle(chatState.chat, chatState.user, chatState.mucUsers)
        }
        viewModel.statusState.value = ChatToolbarState(chatName, unreadCount)
    }
}
