/*
 * Turns a nullable string state into a Boolean flow that is true while the state holds a value,
 * via ChatInputSpecialMap2Collector.
 */
package com.opera.hype.chat

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

class ChatInputSpecialMap2Flow(
    private val source: StateFlow<String?>
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Collecting a StateFlow never completes normally, so this suspends until cancelled.
        source.collect(ChatInputSpecialMap2Collector(collector))
    }
}
