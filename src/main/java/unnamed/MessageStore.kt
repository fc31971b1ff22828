package unnamed

import com.opera.hype.message.ChatMessage

/** Reads stored chat messages. */
interface MessageStore {
    /** The message with this id, or null when none is stored. */
    suspend fun getMessage(messageId: ChatMessage.MessageId): ChatMessage?

    /** The chat's messages by position; a negative [limit] returns them all. */
    suspend fun getMessages(chatId: String, limit: Int): List<ChatMessage>
}
