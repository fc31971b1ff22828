/*
 * Saves a batch of messages only when the given message already exists in the conversation,
 * otherwise returning without doing anything.
 */
package unnamed

import com.opera.hype.chat.protocol.MessageArgs
import com.opera.hype.message.ChatMessage

class SaveMessagesBeforeLambda(
    private val conversationId: String,
    private val historySaver: ChatMessageStore,
    private val messageParams: ChatMessage.MessageId,
    private val messages: List<MessageArgs>,
) {
    suspend operator fun invoke() {
        if (!historySaver.dao.hasMessage(messageParams, conversationId)) return
        historySaver.messageHandler.handleArgsBatch(messages, false, messageParams)
    }
}
