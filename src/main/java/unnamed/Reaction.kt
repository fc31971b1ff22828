package unnamed

import com.opera.hype.message.ChatMessage

/** One row of the `message_reactions` table: a user's reaction of one type on a message. */
data class Reaction(
    @JvmField val messageId: ChatMessage.MessageId,
    @JvmField val senderId: String,
    @JvmField val type: ReactionType,
)
