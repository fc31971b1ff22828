/*
 * Keeps only messages whose chatId equals the id held in chatIdState, read fresh on each call, so
 * changing the state changes what the filter accepts at once.
 */
package com.opera.hype.chat

import com.opera.hype.chat.MessageRequestHandler.MessageFilter
import com.opera.hype.message.ChatMessage
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class ChatIdFilter(
    private val chatManager: ChatManager,
) : MessageFilter {
    val chatIdState = MutableStateFlow<String?>(null)
    val chatIdFlow = chatIdState.asStateFlow()

    override fun accepts(message: ChatMessage): Boolean {
        return message.chatId == chatIdFlow.value
    }
}
