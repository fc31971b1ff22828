package unnamed

import com.opera.hype.message.ChatMessage

/** Where a chat's stored history ends: the server ids the history commands start from. */
abstract class HistoryDao {
    /** The server id of the chat's newest stored message that has one. */
    abstract suspend fun lastMessageId(chatId: String): ChatMessage.MessageId?

    /** The server id of the chat's oldest ([oldest]) or newest stored message that has one. */
    abstract suspend fun getLastMessageId(chatId: String, oldest: Boolean): ChatMessage.MessageId?

    /** Whether the chat has the message stored, by its local or its server id. */
    abstract suspend fun hasMessage(messageId: ChatMessage.MessageId, chatId: String): Boolean
}
