/*
 * Adapts a flow of tip entries into a flow of bet models. Collecting it collects the upstream
 * through a wrapping collector, which maps each emitted list entry by entry and forwards the whole
 * mapped list downstream. Each collect call collects the upstream anew.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BetListFlow(private val upstream: Flow<List<TipEntry>>) : Flow<List<BetModel>> {
    override suspend fun collect(collector: FlowCollector<List<BetModel>>) {
        upstream.collect(BetListCollector(collector))
    }

    class BetListCollector(private val collector: FlowCollector<List<BetModel>>) : FlowCollector<List<TipEntry>> {
        override suspend fun emit(value: List<TipEntry>) {
            val list = value.map {
                val tip = it.tip
                // The when has no else, so it must cover every tip type, and each type maps to
                // exactly one prediction type.
                val type = when (tip.type) {
                    TipType.SCORES -> PredictionType.Scores
                    TipType.TIPS -> PredictionType.Tips
                }
                BetModel(
                    tip.betPlacedId,
                    type,
                    tip.timestamp,
                    tip.homeTeamName,
                    tip.awayTeamName,
                    tip.homeLogoUrl,
                    tip.awayLogoUrl,
                    tip.description,
                    tip.homeTeamScore,
                    tip.awayTeamScore,
                    tip.points,
                    tip.status
                )
            }
            collector.emit(list)
        }
    }
}
