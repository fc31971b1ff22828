/*
 * Exception that carries a duplicated message id; two instances are equal exactly when their ids
 * are equal, whatever their stack traces.
 */
package unnamed

import com.opera.hype.message.ChatMessage

class DuplicateIdException(
    val id: ChatMessage.MessageId
) : IllegalArgumentException() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DuplicateIdException) return false
        return id == other.id
    }

    override fun hashCode(): Int {
        return id.value.hashCode()
    }

    override fun toString(): String {
        return "DuplicateError(id=$id)"
    }
}
