/*
 * Forwards each chat info downstream as its id; a null info becomes a null id.
 */
package com.opera.hype.chat

import kotlinx.coroutines.flow.FlowCollector

internal class ChatInputSpecialMap1Collector(
    private val collector: FlowCollector<String?>
) : FlowCollector<ChatInfo?> {

    override suspend fun emit(value: ChatInfo?) {
        collector.emit(value?.id)
    }
}
