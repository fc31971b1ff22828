/*
 * Routes chat message actions to lazily obtained sender objects and to the request executor.
 * Forwarding suspends the caller and yields the forwarder's result. Deleting, editing and reacting
 * launch a coroutine in mainScope and return at once. Reporting sends one abuse report per message
 * with a usable id, then can issue kick requests for each chat involved.
 */
package unnamed

import com.opera.hype.chat.ChatDao
import com.opera.hype.message.DeleteMessageSender
import com.opera.hype.message.EditMessageSender
import com.opera.hype.message.ForwardedMessageSender
import com.opera.hype.message.ChatMessage
import com.opera.hype.message.MediaMessageSender
import com.opera.hype.message.TextMessageSender
import com.opera.hype.chat.protocol.MucKick
import com.opera.hype.message.MessageItem
import com.opera.hype.report.protocol.ReportAbusiveMessage
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope

class MessageSenderHub(
        private val mainScope: CoroutineScope,
        private val requests: RequestExecutor,
        lazyChatDao: Lazy<ChatDao>,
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
     * Delegating to Lazy means each dependency is only resolved on first use.
     */
    private val chatDao: ChatDao by lazyChatDao
    val textMessageSender: TextMessageSender by lazyTextMessageSender
    val mediaMessageSender: MediaMessageSender by lazyMediaMessageSender
    private val editMessageSender: EditMessageSender by lazyEditMessageSender
    private val forwardedMessageSender: ForwardedMessageSender by lazyForwardedMessageSender
    internal val deleteMessageSender: DeleteMessageSender by lazyDeleteMessageSender
    val likeMessageSender: ReactionSender by lazyReactionSender

    /**
     * Returns false when chatDao has no item for the id; otherwise it returns the forwarder's
     * result.
     */
    suspend fun forwardMessage(messageId: ChatMessage.MessageId, targetChatId: String) =
            chatDao.getMessageItem(messageId)?.let { forwardedMessageSender.forward(targetChatId, it) }
                    ?: false

    /**
     * The launched job is not returned, so the caller cannot observe completion or failure.
     */
    fun deleteMessage(message: ChatMessage) {
        mainScope.launch { deleteMessageSender.delete(message) }
    }

    fun editMessage(message: ChatMessage, text: String) {
        mainScope.launch { editMessageSender.edit(message, text) }
    }

    fun react(item: MessageItem, reaction: ReactionType) {
        mainScope.launch { likeMessageSender.toggleReaction(item, reaction) }
    }

    /**
     * Reports each message by the id the server knows it by (messages without one are skipped);
     * with [kickUsers] also removes their senders from the chat.
     */
    fun reportMessages(items: List<MessageItem>, kickUsers: Boolean) {
        for (item in items) {
            val message = item.message
            // An id containing ':' is reported as is; otherwise serverId is used, and a null
            // serverId skips the message.
            val id = if (message.id.id.contains(':')) message.id else message.serverId
            if (id != null) {
                requests.execute(ReportAbusiveMessage(ReportAbusiveMessage.Args(id)))
            }
        }
        if (kickUsers) {
            // Grouping by chat sends one kick per chat, and the HashSet collapses repeat senders:
            // three messages from two users in one chat give one request with two ids.
            items.groupBy { it.message.chatId }.forEach { (chatId, chatItems) ->
                requests.execute(MucKick(MucKick.Args(chatId, chatItems.mapTo(HashSet()) { it.sender.user.id })))
            }
        }
    }

}
