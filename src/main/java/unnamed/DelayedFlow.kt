/*
 * Adapts an upstream flow of CountryLanguage values: each collection wraps the downstream
 * collector in DelayedFlowCollector, which records every value and emits Unit.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * @see RefreshHeaderContentUseCase
 */
internal class DelayedFlow(
    private val upstream: Flow<CountryLanguage>,
    private val policy: RefreshHeaderContentUseCase,
    private val delayMillis: Long
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) =
        upstream.collect(DelayedFlowCollector(collector, policy, delayMillis))
}
