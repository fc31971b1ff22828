package unnamed

/** A match's key: the match id, written as its decimal text. */
data class MatchKey(val matchId: Long) {
    override fun toString(): String = matchId.toString()

    companion object {
        fun of(matchId: Long): MatchKey = MatchKey(matchId)
    }
}
