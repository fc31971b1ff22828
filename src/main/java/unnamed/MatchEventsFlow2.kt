/*
 * Turns a flow of nullable match-event tuple lists into a flow of SportEvent lists. Each upstream
 * list is sorted with the match-event comparators and then mapped through the repository's
 * dbConverter. If any step throws, the exception goes to the repository's error reporter, and that
 * emission is dropped without ending the flow.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MatchEventsFlow2(
    private val upstream: Flow<List<MatchEventTuple>?>,
    private val repository: MatchEventsRepositoryImpl
) : Flow<List<SportEvent>> {

    override suspend fun collect(collector: FlowCollector<List<SportEvent>>) =
        upstream.collect(MatchEventsCollector(collector, repository))

    private class MatchEventsCollector<T>(
        private val downstream: FlowCollector<List<SportEvent>>,
        private val repository: MatchEventsRepositoryImpl
    ) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            // A null upstream value fails the cast. It is reported and skipped like a conversion
            // error.
            val events = try {
                (value as List<MatchEventTuple>)
                    .sortedWith(MatchEventsComparator(MatchEventsPrimaryComparator()))
                    .map(repository.dbConverter)
            } catch (e: Exception) {
                repository.errorReporter.report(e)
                null
            }
            // A skipped value emits nothing, so downstream sees only fully converted lists.
            if (events != null) {
                downstream.emit(events)
            }
        }
    }
}
