/*
 * Turns each list of MatchFullData from an upstream flow into a list of Match and drops items
 * whose conversion fails. collect wraps the downstream collector in SubscribedMatchesCollector and
 * hands it to upstream. Each upstream list is therefore converted and emitted in order, and each
 * collect call collects upstream anew.
 */
package unnamed

import com.opera.android.apexfootball.model.Match
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.EnvelopeTimeConverter.toMatch

@Suppress("Detekt.ForbiddenMethodCall")
class SubscribedMatchesFullDataFlow(
    private val upstream: Flow<List<MatchFullData>>,
    private val repository: FootballRepository,
) : Flow<List<Match>> {
    override suspend fun collect(collector: FlowCollector<List<Match>>) {
        upstream.collect(SubscribedMatchesCollector(collector, repository))
    }

    class SubscribedMatchesCollector(
        private val collector: FlowCollector<List<Match>>,
        private val repository: FootballRepository,
    ) : FlowCollector<List<MatchFullData>> {
        override suspend fun emit(
            value: List<MatchFullData>,
        ) {
            val matches = mutableListOf<Match>()

            for (item in value) {
                // isSubscriptionAvailable is queried once per item, not once per list.
                item.toMatch(
                    isSubscribed = repository.isSubscriptionAvailable(),
                ).onFailure {
                    // Each failure is passed to rethrowIfCancelled before the item is dropped. An
                    // empty input list emits an empty list.
                    repository.rethrowIfCancelled(it)
                }.getOrNull()?.let {
                    matches.add(it)
                }
            }

            collector.emit(matches)
        }
    }
}
