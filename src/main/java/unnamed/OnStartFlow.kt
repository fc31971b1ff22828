package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import kotlinx.coroutines.flow.onStart

class OnStartFlow<T>(
    val onStartAction: suspend (FlowCollector<T>) -> Unit,
    val upstream: Flow<T>,
) : Flow<T> {

    override suspend fun collect(downstream: FlowCollector<T>) {
        // The start action runs first with the downstream collector; upstream then collects
        // straight into downstream.
        upstream.onStart(onStartAction).collect(downstream)
    }
}
