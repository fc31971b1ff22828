package unnamed

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest

/** A match's header and teams from the match-data database, again whenever it or the follow availability changes. */
class GetMatchWithTeamsUseCase(
    private val oscoreRepository: OscoreRepository,
    private val subscriptionAvailabilityProvider: SubscriptionAvailabilityProvider,
) {
    @OptIn(ExperimentalCoroutinesApi::class)
    operator fun invoke(matchId: Long): Flow<MatchTeams?> =
        subscriptionAvailabilityProvider.isAvailable().flatMapLatest { available ->
            oscoreRepository.observeStatus(matchId, available)
        }
}
