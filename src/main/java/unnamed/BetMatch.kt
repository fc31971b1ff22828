package unnamed

/**
 * State of a football match in the app's model (Match.status).
 */
enum class BetMatch {
    Pending,
    Postponed,
    Ongoing,
    Interrupted,
    Ended,
    Cancelled;

    /** Only a match in play gets live updates (as FootballDataObserver's refresh reads it). */
    fun isLive(): Boolean = this == Ongoing
}
