/*
 * Turns the selection-to-message chain of ChatInputSpecialMap4Flow into hint states, so each
 * emission goes from selection to message item to hint within the collecting coroutine.
 */
package com.opera.hype.chat

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ChatInputSpecialMap5Flow(
    private val source: ChatInputSpecialMap4Flow,
    private val viewModel: ChatInputViewModel
) : Flow<ChatInputHintState?> {

    override suspend fun collect(collector: FlowCollector<ChatInputHintState?>) {
        source.collect(
            ChatInputSpecialMap5Collector(
                collector = collector,
                viewModel = viewModel
            )
        )
    }
}
