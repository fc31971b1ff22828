package unnamed

import com.opera.android.apexfootball.oscore.data.api.OscoreFootballApi

class OscoreEventsRepository(
    val api: OscoreFootballApi,
    val dao: EventDao,
    val networkConverter: EventNetworkConverter,
    val dbConverter: EventSummaryMapper
) : MatchDao {

    override suspend fun fetchAndSaveEvents(matchId: Long, headToHeadId: Long) {
        // Fetch events from the API
        val response = api.getHeadToHeadEventsWithDefaults2(matchId, headToHeadId)
        // A missing body throws before anything is written to the dao.
        val eventsDto = response.body ?: throw ApiResponseException(response)

        // Convert API response to data model
        val events = networkConverter(eventsDto)

        dao.insertEvents(events)
    }
}
