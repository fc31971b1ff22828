/*
 * Keeps the chat id taken from saved state and a reply state flow that starts as null and can hold
 * Idle or a Reply to a message item. isNotBotChat is false for chat ids starting with "Bo".
 */
package com.opera.hype.chat

import com.opera.hype.message.MessageItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import androidx.lifecycle.SavedStateHandle
import unnamed.ActionViewModel

class ChatReplyViewModel(savedStateHandle: SavedStateHandle) :
    ActionViewModel<ChatReplyViewModel.ReplyState>() {
    val chatId = savedStateHandle.get<String>("chatId")!!
    private val replyMessage = MutableStateFlow<ReplyState?>(null)
    val replyState = replyMessage.asStateFlow()

    val isNotBotChat = !chatId.startsWith("Bo")

    sealed class ReplyState {
        object Idle : ReplyState()
        data class Reply(val messageItem: MessageItem) : ReplyState()
    }
}
