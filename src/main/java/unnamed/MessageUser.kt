/*
 * A value pair of a chat message id and a user id. Equality and hashing cover both, so it can key
 * sets and maps.
 */
package unnamed

import com.opera.hype.message.ChatMessage

class MessageUser(
    val messageId: ChatMessage.MessageId,
    val userId: String
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MessageUser) return false

        val f = other
        if (messageId != f.messageId) return false
        if (userId != f.userId) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash is the hash of messageId.value times 31, plus the hash of userId.
        var result = messageId.value.hashCode()
        result = 31 * result + userId.hashCode()
        return result
    }

    override fun toString(): String {
        return "MessageUser(messageId=" + messageId + ", userId=" + userId + ')'
    }
}
