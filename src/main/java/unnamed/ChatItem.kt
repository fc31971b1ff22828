/*
 * Snapshot of one chat-list row: the chat, its peer or group members, any draft, and details of
 * the last message, including its sender and whether delivery failed.
 */
package unnamed

import com.opera.hype.chat.ChatInfo
import com.opera.hype.media.MediaType
import com.opera.hype.message.ChatMessage
import com.opera.hype.message.MessageExtra
import java.util.Date

data class ChatItem(
    val chat: ChatInfo,
    val user: User?,
    val mucUsers: List<User>?,
    val draftMessage: DraftMessage?,
    val lastMessageId: ChatMessage.MessageId?,
    val lastMessageDate: Date?,
    val lastMessageText: String?,
    val lastMessageExtra: MessageExtra?,
    val lastMessageDeliveryFailed: Boolean,
    val lastMessagePosition: Int,
    val lastMessageMediaType: MediaType?,
    val lastMessageUsers: List<MessageUser>?,
    val lastMessageSenderId: String?,
    val lastMessageSender: User?
) : ChatListItem {
    /**
     * Takes the list item's chat id from the wrapped chat info.
     */
    override val chatId get() = chat.chatId
}
