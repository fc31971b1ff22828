/*
 * Collector that passes each received value through transform and emits the result to the wrapped
 * collector, one at a time.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class MappedFlowCollector(
    val collector: FlowCollector<MatchDetailsBase>,
    val transform: (EventWrapper) -> MatchDetailsBase,
) : FlowCollector<EventWrapper> {
    override suspend fun emit(value: EventWrapper) {
        collector.emit(transform(value))
    }
}
