/*
 * Exposes a non-null access mode flow by collecting the source through
 * ChatInputSpecialMap3Collector, which substitutes READ_ONLY for every null emission.
 */
package com.opera.hype.chat

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ChatInputSpecialMap3Flow(
    private val source: Flow<ChatInfo.ChatInputAccessMode?>
) : Flow<ChatInfo.ChatInputAccessMode> {

    override suspend fun collect(collector: FlowCollector<ChatInfo.ChatInputAccessMode>) {
        source.collect(
            ChatInputSpecialMap3Collector(collector)
        )
    }
}
