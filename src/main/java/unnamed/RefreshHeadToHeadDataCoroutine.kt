/*
 * Refreshes the stored events for both teams of one match and reports progress to a flow
 * collector. It emits LoadingResult, reads the match once to get the team ids, fetches and saves
 * their events, then emits SuccessResult. Any throwable emits ErrorResult instead.
 */
package unnamed

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class RefreshHeadToHeadDataCoroutine(
    private val repository: OscoreEventsRepository,
    private val matchId: Long
) {

    suspend operator fun invoke(collector: FlowCollector<Any>) {
        try {
            collector.emit(LoadingResult)
            // A missing match fails requireNotNull, so it ends as ErrorResult.
            val homeAndAwayTeamId = repository.dao.observe(matchId)
                .map { requireNotNull(it).let { event -> event.homeTeam.id to event.awayTeam.id } }
                .distinctUntilChanged()
                .first()
            repository.fetchAndSaveEvents(
                homeAndAwayTeamId.first,
                homeAndAwayTeamId.second
            )
            collector.emit(SuccessResult)
        } catch (t: Throwable) {
            // A cancelled coroutine rethrows here, so cancellation is not reported as an error.
            coroutineContext.ensureActive()
            collector.emit(ErrorResult(t))
        }
    }
}
