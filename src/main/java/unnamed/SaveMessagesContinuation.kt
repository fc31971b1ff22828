/*
 * Calls syncChatState with true for the chat. It then passes the message list to the message
 * handler with false, in that order.
 */
package unnamed

import com.opera.hype.chat.protocol.MessageArgs

class SaveMessagesContinuation(
    private val chatId: String,
    private val chatMessageStore: ChatMessageStore,
    private val messages: List<MessageArgs>
    ) {
        suspend fun save() {
            chatMessageStore.chatDao.syncChatState(chatId, true)
            chatMessageStore.messageHandler.handleMessages(messages, false)
        }
}
