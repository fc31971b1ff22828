package unnamed

import com.opera.android.apexfootball.oscore.data.api.OscoreFootballApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * A team's recent results: [getTeamEvents] loads the team's matches (`q/h2h` with the team only)
 * into the match-data database, [observeRecentMatches] reads its last finished ones from there.
 */
class RecentMatchesRepository(
    private val footballApi: OscoreFootballApi,
    private val eventNetworkConverter: EventNetworkConverter,
    private val matchDao: MatchDao,
    private val liveMatchConverter: LiveMatchConverter,
) {
    /** Throws when the request fails or has no body; nothing is stored then. */
    suspend fun getTeamEvents(teamId: Long) {
        val response = footballApi.getHeadToHeadEvents(teamId)
        val events = response.body()
        if (!response.isSuccessful || events == null) {
            throw IllegalStateException("Team events of $teamId: HTTP " + response.code())
        }
        matchDao.insertEvents(eventNetworkConverter(events))
    }

    fun observeRecentMatches(teamId: Long): Flow<List<RecentMatch>> =
        matchDao.observeFinishedMatchesForTeam(RECENT_MATCHES_COUNT, teamId)
            .map { events -> events.map(liveMatchConverter) }

    companion object {
        /** How many finished matches the recent results show. */
        const val RECENT_MATCHES_COUNT = 5
    }
}
