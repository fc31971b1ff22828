package com.opera.hype.chat

import kotlinx.coroutines.flow.Flow as Flow3
import kotlinx.coroutines.flow.FlowCollector
import unnamed.IdHolder

/**
 * Maps each holder to its id, keeping nulls.
 */
internal class ChatInputSpecialMap1Flow(
    private val source: Flow3<IdHolder?>
) : Flow3<String?> {

    override suspend fun collect(collector: FlowCollector<String?>) {
        source.collect(ChatInputSpecialMap1Collector(collector))
    }
}
