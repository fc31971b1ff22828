/*
 * Wraps a source flow so that every collected value first runs through the suspend rule and only
 * then reaches the downstream collector.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class OnEachFlow(val rule: suspend (Any?) -> Unit, val collector: Flow<Any?>): Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) =
        this.collector.collect(OnEachCollector(collector, rule))

    class OnEachCollector<T>(val target: FlowCollector<T>, val rule: suspend (T) -> Unit): FlowCollector<T> {
        override suspend fun emit(value: T) {
            rule(value)
            target.emit(value)
        }
    }
}
