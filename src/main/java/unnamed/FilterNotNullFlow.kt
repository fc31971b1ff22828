/*
 * Wraps an upstream flow so collectors receive only its non-null values: collecting installs a
 * wrapping collector that forwards each non-null emission and silently drops nulls.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilterNotNullFlow(private val upstream: Flow<Any?>) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        this.upstream.collect(FilterNotNullCollector(collector))
    }

    class FilterNotNullCollector<T>(private val downstream: FlowCollector<T>) : FlowCollector<T?> {
        override suspend fun emit(value: T?) {
            if (value != null) {
                downstream.emit(value)
            }
        }
    }
}
