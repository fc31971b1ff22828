/*
 * Resolves each reaction selection into the message item it targets, emitting null when there is
 * no selection or the selection has no message id.
 */
package com.opera.hype.chat

import com.opera.hype.message.ChatMessage
import com.opera.hype.message.MessageItem
import kotlinx.coroutines.flow.FlowCollector

internal class ChatInputSpecialMap4Collector(
    private val collector: FlowCollector<MessageItem?>,
    private val viewModel: ChatInputViewModel
) : FlowCollector<ChatMessage.ReactionSelection?> {

    override suspend fun emit(value: ChatMessage.ReactionSelection?) {
        collector.emit(
            if (value == null) {
                null
            } else {
                // The chat service lookup runs inside emit, so each selection is resolved before
                // the source can deliver the next one.
                value.messageId?.let { viewModel.chatManager.chatService.getMessageItem(it) }
            }
        )
    }
}
