package unnamed

import com.opera.hype.chat.ChatDao
import com.opera.hype.chat.MessageRequestHandler
import com.opera.hype.chat.protocol.MessageArgs
import com.opera.hype.message.ChatMessage
import kotlinx.coroutines.CoroutineScope

class ChatMessageStore(
    mainCoroutineScope: CoroutineScope,
    private val transactional: Transactional,
    private val dao: HistoryDao,
    private val chatDao: ChatDao,
    private val messageHandler: MessageRequestHandler,
) {
    /**
     * Message jobs are started in the main coroutine scope passed in.
     */
    private val messageQueue = SequentialJobQueue(mainCoroutineScope)


    /**
     * Each update carries its chat id, and Prepend and Append also carry the message id they are
     * placed against.
     */
    sealed class MessageUpdate {
        abstract val messages: List<MessageArgs>

        // Refresh has no anchor message id, unlike Prepend and Append.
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
