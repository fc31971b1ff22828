package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/** Whether the user follows a match, again on every change of the followed matches. */
class IsFollowingMatchUseCase(private val footballRepository: FootballRepository) {
    operator fun invoke(matchId: Long): Flow<Boolean> =
        footballRepository.matchesDao.observeSubscribedMatchIds()
            .map { ids -> matchId in ids }
            .distinctUntilChanged()
}
