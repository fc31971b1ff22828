package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

// Emits the non-null second element of every pair coming from the upstream flow.
class NotNullPairFlow(
    upstream: MutableStateFlow<*>
) : Flow<Any?>
{
    val upstream: Flow<*> = upstream

    /**
     * Each collector triggers its own collection of the upstream flow.
     */
    override suspend fun collect(collector: FlowCollector<Any?>)
    {
        upstream.collect(NotNullPairCollector(collector))
    }
}
