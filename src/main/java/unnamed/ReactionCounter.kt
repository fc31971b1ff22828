/*
 * Value record of one reaction type's count and version for a chat message.
 */
package unnamed

import com.opera.hype.message.ChatMessage.MessageId

data class ReactionCounter(
    val messageId: MessageId,
    val type: ReactionType,
    val count: Int,
    val version: Int,
)
