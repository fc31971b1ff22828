package com.opera.hype.chat

import kotlinx.coroutines.flow.FlowCollector
import com.opera.hype.chat.ChatInfo as IdHolder

internal class ChatInputSpecialMap1Collector(
    private val collector: FlowCollector<String?>
) : FlowCollector<IdHolder?> {

    /**
     * A null holder becomes a null id.
     */
    override suspend fun emit(value: IdHolder?) {
        collector.emit(value?.id)
    }
}
