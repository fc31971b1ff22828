package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull

/** The stored summary of a match (header, teams, score and clock) for its info tab. */
class NewsTabRepository(private val oscoreRepository: OscoreRepository) {
    /** The match's summary whenever it changes; nothing is emitted before the match is stored. */
    fun getMatchInfo(matchId: Long): Flow<MatchDetailsBase> = oscoreRepository.observeSummary(matchId).filterNotNull()
}
