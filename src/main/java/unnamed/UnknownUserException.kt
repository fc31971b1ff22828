/*
 * IllegalArgumentException for an unknown user id, compared and hashed by userId alone, so two
 * instances with the same id are equal.
 */
package unnamed

class UnknownUserException(val userId: String) : IllegalArgumentException("Unknown user $userId") {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UnknownUserException) return false
        return userId == other.userId
    }

    override fun hashCode(): Int = userId.hashCode()

    override fun toString(): String = "UnknownUser(userId=$userId)"
}
