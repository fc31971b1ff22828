/*
 * Turns a flow of subscribed-team data lists into a flow of SubscribedFullTeam lists by wrapping
 * each downstream collector in a MappingCollector at collection time.
 */
package unnamed

import com.opera.android.apexfootball.model.SubscribedFullTeam

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FollowedTeamsFlow(
    private val upstream: Flow<List<SubscribedTeamFullData>>,
    private val transform: FootballRepository
) : Flow<List<SubscribedFullTeam>> {

    override suspend fun collect(collector: FlowCollector<List<SubscribedFullTeam>>) {

        // Nothing runs until collect is called, and each call starts a separate collection of
        // upstream.
        upstream.collect(MappingCollector(collector, transform))
    }
}
