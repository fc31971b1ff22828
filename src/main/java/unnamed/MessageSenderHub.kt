package unnamed

import com.opera.hype.chat.ChatRepository
import com.opera.hype.message.DeleteMessageSender
import com.opera.hype.message.EditMessageSender
import com.opera.hype.message.ForwardedMessageSender
import com.opera.hype.message.ChatMessage
import com.opera.hype.message.MediaMessageSender
import com.opera.hype.message.TextMessageSender
import com.opera.hype.net.HypeRequests
import kotlinx.coroutines.CoroutineScope

class MessageSenderHub(
        private val mainScope: CoroutineScope,
        private val requests: HypeRequests,
        lazyChatDao: Lazy<ChatRepository>,
        private val statsManager: ChatEventForwarder,
        private val composeModel: ComposeModel,
        lazyTextMessageSender: Lazy<TextMessageSender>,
        lazyMediaMessageSender: Lazy<MediaMessageSender>,
        lazyEditMessageSender: Lazy<EditMessageSender>,
        lazyForwardedMessageSender: Lazy<ForwardedMessageSender>,
        lazyDeleteMessageSender: Lazy<DeleteMessageSender>,
        lazyReactionSender: Lazy<ReactionSender>,
) {

    /**
     * Each collaborator is resolved on first read through its Lazy delegate, so building the hub
     * constructs none of them up front.
     */
    private val chatDao: ChatRepository by lazyChatDao
    val textMessageSender: TextMessageSender by lazyTextMessageSender
    val mediaMessageSender: MediaMessageSender by lazyMediaMessageSender
    private val editMessageSender: EditMessageSender by lazyEditMessageSender
    private val forwardedMessageSender: ForwardedMessageSender by lazyForwardedMessageSender
    private val deleteMessageSender: DeleteMessageSender by lazyDeleteMessageSender
    val likeMessageSender: ReactionSender by lazyReactionSender

    /**
     * Returns false when the message is not in the repository. Otherwise it returns whatever the
     * forwarder reports for the target chat.
     */
    suspend fun forwardMessage(messageId: ChatMessage.MessageId, targetChatId: String) =
            chatDao.getMessage(messageId)?.let { forwardedMessageSender.forward(targetChatId, it) }
                    ?: false

}
