/*
 * A cold flow that turns reaction selections into message items by collecting the source through
 * ChatInputSpecialMap4Collector, which reaches the chat service through the view model passed
 * here.
 */
package com.opera.hype.chat

import com.opera.hype.message.ChatMessage
import com.opera.hype.message.MessageItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ChatInputSpecialMap4Flow(
    private val source: Flow<ChatMessage.ReactionSelection?>,
    private val viewModel: ChatInputViewModel
) : Flow<MessageItem?> {

    override suspend fun collect(collector: FlowCollector<MessageItem?>) {
        source.collect(
            ChatInputSpecialMap4Collector(
                collector = collector,
                viewModel = viewModel
            )
        )
    }
}
