package unnamed

import kotlinx.coroutines.flow.Flow

/** A match's info rows (kick-off, referee, venue, spectators) from the match-data database. */
class GetMatchInfoUseCase(private val oscoreRepository: OscoreRepository) {
    operator fun invoke(matchId: Long): Flow<MatchInfoModel?> = oscoreRepository.observeRecords(matchId)
}
