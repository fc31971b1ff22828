package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * The oscore database's match poll DAO (`match_poll` and its options), as the database's teamDao and
 * OscoreLocalDataSource take it; [MatchPollDao] is its Room implementation.
 */
interface OscoreMatchStatDao {
    /** The match's poll with its options; null while the match has none. */
    fun observeByMatchId(matchId: Long): Flow<MatchPollWithOptions?>

    suspend fun findRuleIdByMatchId(matchId: Long): Int?

    suspend fun insertPoll(poll: MatchPoll)

    suspend fun findPollIdByMatchId(matchId: Long): Long?

    suspend fun insertPollOption(matchId: Long, ruleId: Int, title: String, order: Int, closed: Boolean): Long?

    suspend fun isPollClosed(pollId: Long): Boolean?
}
