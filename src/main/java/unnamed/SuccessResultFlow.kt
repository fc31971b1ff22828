package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Emits each upstream result as a success result, or null when it is any other result.
class SuccessResultFlow(upstream: Flow<*>) : Flow<FetchResult.FetchResultSuccess?> {

    val upstream: Flow<Any?> = upstream

    override suspend fun collect(collector: FlowCollector<FetchResult.FetchResultSuccess?>) {
        upstream.collect(Collector(collector))
    }

    class Collector(val downstream: FlowCollector<FetchResult.FetchResultSuccess?>) : FlowCollector<Any?> {

        override suspend fun emit(value: Any?) {
            // Throws ClassCastException on anything that is not a FetchResult, including null.
            val result = value as FetchResult
            // Non-success results are emitted as null rather than skipped.
            downstream.emit(result as? FetchResult.FetchResultSuccess)
        }
    }
}
