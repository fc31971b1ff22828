package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Applies transform to every upstream value, anew for each collection.
 */
class MappedFlow(
    val upstream: FilterNotNullFlow,
    val transform: (EventWrapper) -> MatchHeader,
) : Flow<MatchHeader> {
    override suspend fun collect(collector: FlowCollector<MatchHeader>) {
        upstream.collect(MappedFlowCollector(collector, transform))
    }
}
