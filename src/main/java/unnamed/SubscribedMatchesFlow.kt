package unnamed

import com.opera.android.apexfootball.model.Match
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import unnamed.EnvelopeTimeConverter.toMatch
import unnamed.EnvelopeTimeConverter.toTournament

/**
 * The followed matches grouped by tournament, tournaments in the order their first match comes.
 * A stored match that can't be converted is left out.
 */
class SubscribedMatchesFlow(
    private val upstream: Flow<List<MatchFullData>>,
    private val repository: FootballRepository
) : Flow<List<TournamentMatches>> {

    override suspend fun collect(collector: FlowCollector<List<TournamentMatches>>) {
        upstream.collect { list ->
            val available = repository.subscriptionAvailabilityProvider.isAvailable().first()
            val groups = LinkedHashMap<Long, Pair<TournamentEntity, MutableList<Match>>>()
            for (data in list) {
                val match = data.toMatch(available).getOrNull() ?: continue
                groups.getOrPut(data.tournament.id) { data.tournament to mutableListOf() }.second += match
            }
            collector.emit(groups.values.map { (tournament, matches) ->
                TournamentMatches(tournament.toTournament(available), matches)
            })
        }
    }
}
