package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

class BettingFlowMapper (private val upstream: StateFlow<FetchResult?>) : Flow<String?>  {
    /**
     * The bets panel's state for an odds configuration: no panel without multiple betting, open
     * when the provider shows odds by default, closed otherwise.
     */
    companion object : suspend (FetchResult) -> BettingFlowStateView {
        override suspend fun invoke(result: FetchResult): BettingFlowStateView = when {
            result !is FetchResult.FetchResultSuccess || !result.complete -> BettingFlowStateView.DISABLED
            result.oddsOnScoresByDefault -> BettingFlowStateView.EXPANDED
            else -> BettingFlowStateView.COLLAPSED
        }
    }

    /** The provider's name, as the bets summary names it. */
    private fun formatText(config: OddsConfig): String? = config.providerName

    override suspend fun collect(downstream: FlowCollector<String?>) {
        // Emits once per upstream value; anything but a success, including null, becomes null.
        upstream.collect { value -> 
            (value as? FetchResult.FetchResultSuccess)?.let { success ->
                downstream.emit(formatText(success.data))
            } ?: downstream.emit(null)
        }
    }
}
