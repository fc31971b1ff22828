/*
 * Fetches the view model's chat and, if it has a pinned message, sends ShowPinnedMessageDialog; a
 * null anywhere in the chain does nothing.
 */
package com.opera.hype.chat

import com.opera.hype.chat.ChatMessagesViewModel.ViewEvent

class PinnedMessageClickHandler(private val viewModel: ChatMessagesViewModel) {

    suspend fun run() {
        viewModel.chatManager.chatService.getChat(viewModel.chatId)?.presentation?.pinnedMessage?.let { pinnedMessage ->
            viewModel.sendAction(ViewEvent.ShowPinnedMessageDialog(pinnedMessage))
        }
    }
}
