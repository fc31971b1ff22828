package unnamed

import com.opera.hype.message.ChatMessage
import com.opera.hype.message.MessageExtra
import java.util.Date

/**
 * One row of the `draft_messages` table: the unsent input of a chat, with what it replies to.
 */
data class DraftMessage(
    val chatId: String,
    val updateDate: Date,
    val text: String?,
    val extra: MessageExtra?,
    val replyTo: ChatMessage.ReactionSelection?,
)
