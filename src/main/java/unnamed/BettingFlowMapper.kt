package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

class BettingFlowMapper (private val upstream: StateFlow<FetchResult?>) : Flow<String?>  {
    override suspend fun collect(downstream: FlowCollector<String?>) {
        // Emits once per upstream value; anything but a success, including null, becomes null.
        upstream.collect { value -> 
            (value as? FetchResult.FetchResultSuccess)?.let { success ->
                downstream.emit(formatText(success.data))
            } ?: downstream.emit(null)
        }
    }
}
