/*
 * Fetches a match's events from the API and maps them through the network converter, then the db
 * converter.
 */
package unnamed

import com.opera.android.apexfootball.oscore.data.api.OscoreFootballApi

class OscoreMatchEventsRepository(
        val oscoreFootballApi: OscoreFootballApi,
        val matchEventsDao: MatchDao,
        val networkConverter: EventDbConverter,
        val dbConverter: SportEventMapper,
        val errorReporter: ThrowableCallback
) : MatchEventsRepository {
    /**
     * A null body gives null, as does an IOException after it is reported; other exceptions
     * propagate.
     */
    override suspend fun fetchEvents(matchId: Long): List<SportEvent>? = try {
        oscoreFootballApi.getMatchEvents(matchId, null, null).body()?.let { networkConverter(matchId, it).map(dbConverter) }
    } catch (e: java.io.IOException) {
        errorReporter.onError(e)
        null
    }
}
