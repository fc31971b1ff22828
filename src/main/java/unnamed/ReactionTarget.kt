package unnamed

import com.opera.hype.message.ChatMessage

/** A reaction the account put on a message: who, on which message, which reaction. */
data class ReactionTarget(
    val accountId: String,
    val messageId: ChatMessage.MessageId,
    val reaction: ReactionType,
)
