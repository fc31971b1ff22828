/*
 * Adapts an upstream flow into a Flow of MatchEventsModel by wrapping each emitted value in a
 * model as it is collected.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MatchEventsFlow3(private val upstream: TransformLatestFlow) : Flow<MatchEventsModel> {
    override suspend fun collect(collector: FlowCollector<MatchEventsModel>) {
        upstream.collect(MatchEventsFlowCollector(collector))
    }
}

class MatchEventsFlowCollector<T>(val collector: FlowCollector<MatchEventsModel>) : FlowCollector<T> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: T) {
        // A value that is not a List throws ClassCastException; the element types are not checked.
        collector.emit(MatchEventsModel((value as List<Nothing>)))
    }
}
