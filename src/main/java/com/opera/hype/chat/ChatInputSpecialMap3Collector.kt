/*
 * Replaces a null access mode with READ_ONLY, so downstream collectors get a concrete mode and a
 * missing one counts as read-only.
 */
package com.opera.hype.chat

import kotlinx.coroutines.flow.FlowCollector

internal class ChatInputSpecialMap3Collector(
    private val collector: FlowCollector<ChatInfo.ChatInputAccessMode>
) : FlowCollector<ChatInfo.ChatInputAccessMode?> {

    override suspend fun emit(value: ChatInfo.ChatInputAccessMode?) {
        collector.emit(value ?: ChatInfo.ChatInputAccessMode.READ_ONLY)
    }
}
