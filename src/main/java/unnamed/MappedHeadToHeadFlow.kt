/*
 * Flow that maps each upstream list of events to one summary over the fixed time window, using the
 * repository's converter.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedHeadToHeadFlow(
    @JvmField val upstream: Flow<List<EventWrapper>>,
    @JvmField val repository: OscoreEventsRepository,
    @JvmField val fromTimestamp: Long,
    @JvmField val toTimestamp: Long
) : Flow<EventSummary?> {
    /**
     * An empty list emits null instead of being skipped, so collectors still see one value per
     * upstream list.
     */
    override suspend fun collect(collector: FlowCollector<EventSummary?>) =
        upstream.collect { list ->
            collector.emit(
                if (list.isEmpty())
                    null
                else
                    repository.dbConverter.apply(fromTimestamp, toTimestamp, list)
            )
        }
}
