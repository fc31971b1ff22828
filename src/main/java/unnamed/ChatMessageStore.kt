/*
 * Writes pages of chat history into storage, handing each page's MessageArgs to
 * MessageRequestHandler.handleArgsBatch inside a block run by Transactional; the MessageUpdate
 * subclass picks the write mode.
 */
package unnamed

import com.opera.hype.chat.ChatDao
import com.opera.hype.chat.MessageRequestHandler
import com.opera.hype.chat.protocol.MessageArgs
import com.opera.hype.message.ChatMessage
import kotlinx.coroutines.CoroutineScope

class ChatMessageStore(
    mainCoroutineScope: CoroutineScope,
    private val transactional: Transactional,
    internal val dao: HistoryDao,
    internal val chatDao: ChatDao,
    internal val messageHandler: MessageRequestHandler,
) {
    private val messageQueue = SequentialJobQueue(mainCoroutineScope)

    /**
     * Saves a page of history in one transaction: Refresh replaces the chat's stored messages,
     * Prepend puts the page before its anchor, Append after the stored ones.
     */
    suspend fun transactional(update: MessageUpdate) {
        this.transactional.invoke {
            when (update) {
                is MessageUpdate.Refresh -> {
                    // The chat is cleared in the same block as the insert, so a refresh leaves
                    // only the new page and doesn't merge it with older messages.
                    chatDao.deleteChatMessages(update.chatId)
                    messageHandler.handleArgsBatch(update.messages, true, null)
                }
                is MessageUpdate.Prepend -> messageHandler.handleArgsBatch(update.messages, false, update.before)
                is MessageUpdate.Append -> messageHandler.handleArgsBatch(update.messages, true, null)
            }
        }
    }

    /**
     * Sealed, so the when in transactional must cover every subclass; each one carries a chat id
     * and a page of messages, and Prepend also carries the message it goes before.
     */
    sealed class MessageUpdate {
        abstract val messages: List<MessageArgs>

        data class Refresh(
            val chatId: String,
            override val messages: List<MessageArgs>,
        ) : MessageUpdate()

        data class Prepend(
            val chatId: String,
            override val messages: List<MessageArgs>,
            val before: ChatMessage.MessageId,
        ) : MessageUpdate()

        data class Append(
            val chatId: String,
            override val messages: List<MessageArgs>,
            val after: ChatMessage.MessageId,
        ) : MessageUpdate()
    }
}
