/*
 * Turns each emitted list of subscribed-team data into SubscribedFullTeam values and passes the
 * whole list to the wrapped collector.
 */
package unnamed

import com.opera.android.apexfootball.model.SubscribedFullTeam

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

class MappingCollector(
    private val collector: FlowCollector<List<SubscribedFullTeam>>,
    private val repository: FootballRepository
) : FlowCollector<List<SubscribedTeamFullData>> {

    override suspend fun emit(value: List<SubscribedTeamFullData>) {

        collector.emit(
            value.map {
                // first() is called once per element, so a list of n teams waits on the
                // availability flow n times.
                SubscribedFullTeam(
                    TeamMapper.toTeam(it.team, repository.subscriptionAvailabilityProvider.isAvailable().first()),
                    TeamMapper.toSubscription(it.subscriptionType)
                )
            }
        )
    }
}
