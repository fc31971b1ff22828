/*
 * Records each received CountryLanguage in policy.store, then signals downstream with Unit.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

internal class DelayedFlowCollector(
    private val collector: FlowCollector<Unit>,
    private val policy: RefreshHeaderContentUseCase,
    private val delayMillis: Long
) : FlowCollector<CountryLanguage> {
    override suspend fun emit(value: CountryLanguage) {
        // Runs before the emit, so a failing save emits nothing.
        policy.store.saveRecord(
            delayMillis, value.language, value.country
        )
        collector.emit(Unit)
    }
}
