/*
 * Flow that runs transform on each upstream EventWrapper and emits the result through a
 * MappedFlowCollector wrapping the downstream collector.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedFlow(
    val upstream: Flow<EventWrapper>,
    val transform: (EventWrapper) -> MatchDetailsBase,
) : Flow<MatchDetailsBase> {
    override suspend fun collect(collector: FlowCollector<MatchDetailsBase>) {
        upstream.collect(MappedFlowCollector(collector, transform))
    }
}
