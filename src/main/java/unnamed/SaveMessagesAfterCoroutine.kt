/*
 * Before passing received messages to messageHandler, marks the chat as having more messages when
 * the anchor message is not stored locally.
 */
package unnamed

import com.opera.hype.chat.protocol.MessageArgs
import com.opera.hype.message.ChatMessage

suspend fun HistorySaver.saveMessagesAfter(
    id: String,
    afterMessageId: ChatMessage.MessageId,
    messages: List<MessageArgs>,
) {
    if (!dao.hasMessage(afterMessageId, id)) {
        chatDao.syncChatState(id, hasMoreMessages = true)
    }
    messageHandler.handleMessages(messages, false, null)
}
