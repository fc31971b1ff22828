package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.MatchInfoModel as MatchInfo

class MappedFlow2(
    private val source: Flow<EventWrapper>,
    private val transform: (EventWrapper) -> MatchInfo
) : Flow<MatchInfo> {
    /**
     * The transform runs once per source emission in the collecting coroutine. An exception it
     * throws ends collection.
     */
    override suspend fun collect(collector: FlowCollector<MatchInfo>) =
        source.collect(object : FlowCollector<EventWrapper> {
            override suspend fun emit(value: EventWrapper) =
                collector.emit(transform(value))
        })
}
