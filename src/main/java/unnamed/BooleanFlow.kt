package unnamed

import kotlinx.coroutines.flow.Flow as Flow3
import kotlinx.coroutines.flow.FlowCollector

/**
 * Turns each upstream value into a Boolean via BooleanFlowCollector.
 */
class BooleanFlow(val upstream: Flow3<Any?>) : Flow3<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(BooleanFlowCollector(collector))
    }
}
