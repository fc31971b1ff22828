package unnamed

/**
 * The oscore database's match poll option DAO (`match_poll_option`), as the database's
 * tournamentDao and OscoreLocalDataSource take it.
 */
interface MatchPollOptionRepository {
    /** Stores [options]: an option with id 0 is added, one with a stored id replaces that row. */
    suspend fun upsertOptions(options: List<MatchPollOption>)
}
