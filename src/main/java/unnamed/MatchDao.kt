package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * The match-data database's matches (`match`, with their `team` and `tournament` rows), as Room
 * would generate it (OscoreMatchDao). A match is stored together with its teams and tournament.
 */
interface MatchDao {
    /** Stores the match, its two teams and its tournament, replacing rows with the same ids. */
    suspend fun insert(event: EventWrapper)

    /** Stores every match as [insert] does, in one transaction. */
    suspend fun insertEvents(events: List<EventWrapper>)

    /** The match with its teams and tournament; null while it is not stored. */
    fun observe(matchId: Long): Flow<EventWrapper?>

    /** The team's last [limit] finished matches, latest first. */
    fun observeFinishedMatchesForTeam(limit: Int, teamId: Long): Flow<List<EventWrapper>>

    /** The matches between the two teams, either at home. */
    fun observeHeadToHead(firstTeamId: Long, secondTeamId: Long): Flow<List<EventWrapper>>
}
