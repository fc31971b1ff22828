/*
 * Bridges a Flow into a LiveData builder: invoking the collector with a LiveDataScope collects the
 * source and forwards each value through the scope's emit, suspending until collection ends.
 */
package unnamed

import androidx.lifecycle.LiveDataScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects [source] and emits each value into the given [LiveDataScope]
 */
internal class AsLiveDataCollector<T>(private val source: Flow<T>) {
    suspend operator fun invoke(scope: LiveDataScope<T>) {
        source.collect(LiveDataFlowCollector<T>(scope))
    }

    private class LiveDataFlowCollector<T>(private val scope: LiveDataScope<T>): FlowCollector<T> {

        override suspend fun emit(value: T) {
            scope.emit(value)
        }
    }
}
