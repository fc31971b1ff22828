package unnamed

import com.opera.hype.message.ChatMessage
import java.util.Date

/** One row of `account_message_reactions`: a reaction the account itself put on a message. */
data class ReactionRecord(
    val accountId: String,
    val chatId: String,
    val messageId: ChatMessage.MessageId,
    val reaction: ReactionType,
    val dateCreated: Date,
)
