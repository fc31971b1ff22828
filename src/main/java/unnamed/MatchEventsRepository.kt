package unnamed

/** The incidents of a match (goals, cards, substitutions), from the match-data API and its database. */
interface MatchEventsRepository {
    /** The incidents of match [matchId], newest data from the API; null when it could not be had. */
    suspend fun fetchEvents(matchId: Long): List<SportEvent>?
}
