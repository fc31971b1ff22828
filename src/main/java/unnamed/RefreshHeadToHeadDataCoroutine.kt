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
            collector.emit(Loading)
            // Only the first id pair is used. If that first value is null, requireNotNull throws
            // and the failure is emitted as an ErrorResult.
            val homeAndAwayTeamId = repository.dao.observeTeamIds(matchId)
                .map { requireNotNull(it) }
                .distinctUntilChanged()
                .first()
            repository.fetchAndSaveEvents(
                homeTeamId = homeAndAwayTeamId.first,
                awayTeamId = homeAndAwayTeamId.second
            )
            collector.emit(Success)
        } catch (t: Throwable) {
            // Rethrows if the coroutine was cancelled, so a cancellation is not reported as an
            // error.
            coroutineContext.ensureActive()
            collector.emit(ErrorResult(t))
        }
    }
}
