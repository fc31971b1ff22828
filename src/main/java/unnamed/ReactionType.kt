package unnamed

/**
 * The type of a reaction on a message, stored by [key] in the `type` TEXT column of
 * `message_reactions` and `message_reaction_counters` and sent as is in `react`.
 */
data class ReactionType(val key: String) {

    /** The reactions the app offers itself. */
    enum class Builtin(val key: String) {
        LIKE("like"),
        UPVOTE("upvote"),
        DOWNVOTE("downvote");

        fun toReactionType() = ReactionType(key)
    }

    companion object {
        @JvmField val LIKE = Builtin.LIKE.toReactionType()
        @JvmField val UPVOTE = Builtin.UPVOTE.toReactionType()
        @JvmField val DOWNVOTE = Builtin.DOWNVOTE.toReactionType()
    }
}
