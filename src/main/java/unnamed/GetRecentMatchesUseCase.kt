package unnamed

import kotlinx.coroutines.flow.Flow

/** A team's recent results from the match-data database. */
class GetRecentMatchesUseCase(private val recentMatchesRepository: RecentMatchesRepository) {
    operator fun invoke(teamId: Long): Flow<List<RecentMatch>> = recentMatchesRepository.observeRecentMatches(teamId)
}
