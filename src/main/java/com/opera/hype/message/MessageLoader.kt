package com.opera.hype.message

/** Reads one stored message; null when it is not stored. */
interface MessageLoader {
    suspend fun fetchMessage(messageId: ChatMessage.MessageId): ChatMessage?
}
