package unnamed

import com.opera.android.apexfootball.model.Tournament
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import unnamed.EnvelopeTimeConverter.toTournament

/** The stored tournaments as the screens show them; each list is mapped again on every emission. */
class TournamentsSourceFlow(
    private val upstream: Flow<List<TournamentEntity>>,
    private val repository: FootballRepository
) : Flow<List<Tournament>> {

    override suspend fun collect(collector: FlowCollector<List<Tournament>>) {
        upstream.collect { list ->
            val available = repository.subscriptionAvailabilityProvider.isAvailable().first()
            collector.emit(list.map { it.toTournament(available) })
        }
    }
}
