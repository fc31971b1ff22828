/*
 * Runs NetworkDataProvider over a Retrofit ApexFootballApi pointed at a local MockWebServer. Each
 * test queues one canned response, calls getScores with the same parameters, and then reads the
 * Result and the request the server recorded. One test checks the JSON mapping and the query; the
 * other checks that an HTTP error status comes back as a failed Result.
 */
package unnamed

import com.opera.android.apexfootball.api.ApexFootballApi
import com.squareup.moshi.Moshi
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

class NetworkDataProviderTest {
    /**
     * JUnit makes a new instance per test, so each test gets its own server, shut down in
     * tearDown.
     */
    private val server = MockWebServer()

    /** Built as FootballComponent builds ApexFootballApi (bindings 12-14), on apex_football_base_url. */
    private fun provider(): NetworkDataProvider {
        val baseUrl = server.url("/football/v1").toString()
        // Retrofit rejects a base URL whose path does not end in "/", and server.url gives none
        // here, so one is added; the "events" path then resolves under /football/v1/.
        val normalizedUrl = if (!baseUrl.endsWith("/", false)) baseUrl + "/" else baseUrl
        val api = Retrofit.Builder()
            .baseUrl(normalizedUrl)
            .callFactory(OkHttpClient())
            .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().build()))
            .build()
            .create(ApexFootballApi::class.java)
        return NetworkDataProvider(api)
    }

    /**
     * Mapped below onto the query: startTimestamp 1_700_000_000 goes out as date_ts "1700000000",
     * page 2 as page_no "2", onlyLive false as is_live "false", and geoCountry as
     * geoip-country-code.
     */
    private val params = ScoresQueryParameters(
        startTimestamp = 1_700_000_000L, product = "sports", newsUserId = "u1", page = 2,
        languageCode = "en", countryCode = "ng", geoCountry = "NG", onlyLive = false,
    )

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun readsTheDaysMatchesGroupedByCompetition() = runBlocking {
        val team = """{"team_id":%d,"name":"%s"}"""
        val event = """{"event_id":42,"tournament_id":7,"status":"in_progress",""" +
            """"home_team":${team.format(1, "Home")},"away_team":${team.format(2, "Away")},""" +
            """"planned_start_timestamp":1.7E9,"time":{"first_half":2700.0,"current":3000.0}}"""
        // Queued before the call; MockWebServer answers requests in queue order.
        server.enqueue(MockResponse().setBody(
            """{"tournaments":[{"tournament_id":7,"name":"Premier League","events":[$event]}]}"""))

        val scores = provider().getScores(params).getOrThrow()

        val league = scores.tournaments.single()
        assertEquals("Premier League", league.name)
        assertEquals(42L, league.events!!.single().eventId)
        assertEquals("Home", league.events!!.single().homeTeamScore.name)
        // takeRequest returns the request the call made, so its URL can be checked after the call.
        val request = server.takeRequest().requestUrl!!
        assertEquals("/football/v1/events", request.encodedPath)
        assertEquals("1700000000", request.queryParameter("date_ts"))
        assertEquals("u1", request.queryParameter("user_id"))
        assertEquals("2", request.queryParameter("page_no"))
        assertEquals("false", request.queryParameter("is_live"))
        assertEquals("NG", request.queryParameter("geoip-country-code"))
        // ScoresQueryParameters never sets a page size, so none goes out.
        assertNull(request.queryParameter("page_size"))
    }

    @Test
    fun anHttpErrorComesBackAsAFailedResultCarryingTheStatusAndBody() = runBlocking {
        server.enqueue(MockResponse().setResponseCode(503).setBody("busy"))

        // A success would leave this null and fail the type check below.
        val error = provider().getScores(params).exceptionOrNull()

        assertTrue(error is ApiException)
        assertEquals(503, (error as ApiException).code)
        assertEquals("busy", error.body)
    }
}
