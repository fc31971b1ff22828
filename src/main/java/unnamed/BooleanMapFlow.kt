/*
 * Turns each upstream fetch result into true for a success and false for any other result,
 * emitting one value per collected result.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

class BooleanMapFlow(val upstream: StateFlow<FetchResult>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect { result ->
            collector.emit(result is FetchResult.FetchResultSuccess)
        }
    }
}
