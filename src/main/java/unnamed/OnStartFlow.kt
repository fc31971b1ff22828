package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import kotlin.coroutines.coroutineContext

class OnStartFlow<T>(
    val onStartAction2: suspend (FlowCollector<T>) -> Unit,
    val upstream2: Flow<T>,
) : Flow<T> {

    override suspend fun collect(downstream: FlowCollector<T>) {
        val safeCollector = SafeFlowCollector(downstream, coroutineContext)
        // The wrapper is released even when the start action throws; upstream then collects
        // straight into downstream, not the wrapper.
        try {
            onStartAction2(safeCollector)
        } finally {
            safeCollector.releaseIntercepted()
        }
        upstream2.collect(downstream)
    }
}
