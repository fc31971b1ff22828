/*
 * Applies transform to each EventWrapper the source emits and passes the result downstream, one
 * for one and in order, only while the flow is being collected.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedFlow2(
    private val source: Flow<EventWrapper>,
    private val transform: (EventWrapper) -> MatchInfoModel
) : Flow<MatchInfoModel> {
    override suspend fun collect(collector: FlowCollector<MatchInfoModel>) =
        source.collect(object : FlowCollector<EventWrapper> {
            override suspend fun emit(value: EventWrapper) =
                collector.emit(transform(value))
        })
}
