/*
 * Forwards true downstream for every non-null string and false for null.
 */
package com.opera.hype.chat

import kotlinx.coroutines.flow.FlowCollector

internal class ChatInputSpecialMap2Collector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<String?> {

    override suspend fun emit(value: String?) {
        collector.emit(value != null)
    }
}
