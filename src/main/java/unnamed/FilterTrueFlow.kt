/*
 * Passes along only the true values of an upstream Boolean flow: collecting installs a wrapping
 * collector that forwards true emissions and discards false ones, so downstream never sees false.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilterTrueFlow(private val upstream: Flow<Boolean>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        this.upstream.collect(FilterTrueCollector(collector))
    }

    class FilterTrueCollector(private val downstream: FlowCollector<Boolean>) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            if (value) {
                downstream.emit(value)
            }
        }
    }
}
