/*
 * Maps each MatchDetailsBase from upstream to a fixed list of match info elements chosen by its
 * subtype. It emits one list for each upstream value.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MatchInfoElementsFlow(private val upstream: Flow<MatchDetailsBase>,
    private val useCase: GetMatchInfoElementsUseCase,
) : Flow<List<MatchInfoElement>> {

    override suspend fun collect(collector: FlowCollector<List<MatchInfoElement>>) {
        // Finished and ended matches share one list, and pre-match and special cases share the
        // default list. The when must stay exhaustive, so a new subtype needs a branch here.
        upstream.collect { data ->
            val elements = when (data) {
                is FinishedMatchDetails, is EndedMatchDetails -> GetMatchInfoElementsUseCase.elementsEnded
                is LiveMatchDetails -> GetMatchInfoElementsUseCase.elementsLive
                is PreMatchDetails, is SpecialCaseMatch -> GetMatchInfoElementsUseCase.elementsDefault
            }
            collector.emit(elements)
        }
    }
}
