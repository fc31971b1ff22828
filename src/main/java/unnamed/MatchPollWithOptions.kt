/*
 * Holds a poll together with its options and gives value equality and hashing over both. The list
 * compares element by element, in order.
 */
package unnamed

class MatchPollWithOptions(
    val poll: MatchPoll,
    val options: List<MatchPollOption>
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is MatchPollWithOptions) return false

        if (poll != other.poll) return false
        if (options != other.options) return false

        return true
    }

    override fun hashCode(): Int {
        var result = poll.hashCode()
        result = 31 * result + options.hashCode()
        return result
    }

    override fun toString(): String {
        return "MatchPollWithOptions(" +
                "poll=$poll, options=$options" +
                ")"
    }
}
