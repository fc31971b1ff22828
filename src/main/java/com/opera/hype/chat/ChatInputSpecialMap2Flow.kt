package com.opera.hype.chat

import unnamed.Flow3
import unnamed.FlowCollector
import unnamed.StateFlow

/**
 * Emits whether the state currently holds a non-null value.
 */
class ChatInputSpecialMap2Flow(
    private val source: StateFlow<String?>
) : Flow3<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(ChatInputSpecialMap2Collector(collector))
    }
}
