package com.opera.hype.chat

import unnamed.Flow3
import unnamed.FlowCollector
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
