/*
 * Fetches head-to-head events for a match from the football API, converts the body with
 * networkConverter and inserts the result through the DAO. A missing body throws ApiException with
 * the HTTP code and error text.
 */
package unnamed

import com.opera.android.apexfootball.oscore.data.api.OscoreFootballApi

class OscoreEventsRepository(
    val api: OscoreFootballApi,
    val dao: MatchDao,
    val networkConverter: EventNetworkConverter,
    val dbConverter: EventSummaryMapper
) : EventsSource {

    override suspend fun fetchAndSaveEvents(matchId: Long, headToHeadId: Long) {
        // Fetch events from the API
        val response = api.getHeadToHeadEvents(matchId, headToHeadId)
        val eventsDto = response.body() ?: throw ApiException(response.code(), response.errorBody()?.string())

        // Convert API response to data model
        val events = networkConverter(eventsDto)

        dao.insertEvents(events)
    }
}
