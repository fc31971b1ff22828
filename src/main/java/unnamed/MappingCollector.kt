package unnamed

import com.opera.android.apexfootball.model.SubscribedFullTeam

import kotlinx.coroutines.flow.FlowCollector

class MappingCollector(
    private val collector: FlowCollector<List<SubscribedFullTeam>>,
    private val repository: FootballRepository
) : FlowCollector<List<SubscribedTeam>> {

    /**
     * favouritesEnabled is read for every team in every emission, so a change shows on the next
     * list. An empty list is passed on as empty.
     */
    override suspend fun emit(value: List<SubscribedTeam>) {

        collector.emit(
            value.map {
                SubscribedFullTeam(
                    TeamMapper.toTeam(it.team, repository.favouritesEnabled()),
                    TeamMapper.toSubscription(it.subscription)
                )
            }
        )
    }
}
