/*
 * A cold flow that maps each chat info from the source to its id by collecting the source through
 * ChatInputSpecialMap1Collector.
 */
package com.opera.hype.chat

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ChatInputSpecialMap1Flow(
    private val source: Flow<ChatInfo?>
) : Flow<String?> {

    override suspend fun collect(collector: FlowCollector<String?>) {
        source.collect(ChatInputSpecialMap1Collector(collector))
    }
}
