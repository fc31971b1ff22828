package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

class MatchEventsFlatMapCollector(
    private val useCase: MatchRepositories,
    private val matchId: Long,
) {
    suspend operator fun invoke(
        collector: FlowCollector<List<@JvmSuppressWildcards SportEvent>>,
        value: List<SportEvent>
    ) {
        // An empty event list is emitted as it is, and the match summary is not observed.
        val items = when {
            value.isNotEmpty() -> {
                // Non-empty events are combined with the live match summary, so the items update
                // when the header row changes.
                val matchSummaryFlow = useCase.matchHeaderRepository.observeSummary(matchId)
                MatchEventsFlow(matchSummaryFlow, useCase, value)
            }

            else -> flowOf(value)
        }
        collector.emitAll(items)
    }
}
