package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * One match of the match-data API as the match details show it: [refreshRepository] loads it into
 * the database, the observe flows read it from there (MatchHeaderRepositoryImpl).
 */
interface OscoreRepository {
    suspend fun refreshRepository(matchId: Long, language: String, region: String)

    /** The match's info rows (kick-off, referee, venue, spectators). */
    fun observeRecords(matchId: Long): Flow<MatchInfoModel?>

    /** The match's header. */
    fun observeSummary(matchId: Long): Flow<MatchDetailsBase?>

    /** The match's header and teams; [subscriptionAvailable] says whether the teams can be followed. */
    fun observeStatus(matchId: Long, subscriptionAvailable: Boolean): Flow<MatchTeams?>
}
