/*
 * Declares Retrofit GET calls under the q/ path for per-match and per-tournament football data.
 * Each returns the raw Response, so callers check the HTTP status and read the body or error
 * themselves. The calls share no state and need no particular order.
 */
package com.opera.android.apexfootball.oscore.data.api

import com.opera.android.apexfootball.oscore.data.api.model.EventStats
import com.opera.android.apexfootball.oscore.data.api.model.Events
import com.opera.android.apexfootball.oscore.data.api.model.MatchEvents
import com.opera.android.apexfootball.oscore.data.api.model.Venue
import com.opera.android.apexfootball.oscore.data.api.model.tournamentstandings.TournamentStandings
import retrofit2.http.Query
import retrofit2.Response
import retrofit2.http.GET

interface OscoreFootballApi {

    /**
     * Fetches from q/event_venue and decodes the body as a Venue, keyed by the event id together
     * with the user's language and country.
     */
    @GET("q/event_venue")
    suspend fun getMatchEventDetails(
        @Query("event_id") eventId: Long,
        @Query("user_preferred_language") language: String,
        @Query("user_preferred_country") region: String,
    ): Response<Venue>

    /**
     * Retrofit leaves null query parameters out of the URL, so a call that passes only
     * selectedTeamId sends team_id alone, with no second team, language or paging.
     */
    @GET("q/h2h")
    suspend fun getHeadToHeadEvents(
        @Query("team_id") selectedTeamId: Long,
        @Query("second_team_id") otherTeamId: Long? = null,
        @Query("user_preferred_language") userPreferredLanguage: String? = null,
        @Query("page") page: Int? = null,
        @Query("count") itemsOnPage: Int? = null
    ): Response<Events>

    @GET("q/tournament_standing")
    suspend fun getTournamentStanding(
        @Query("tournament_id") tournamentId: Long,
        @Query("user_preferred_language") userPreferredLanguage: String?,
    ): Response<TournamentStandings>

    @GET("q/event_incidents")
    suspend fun getMatchEvents(
        @Query("event_id") eventId: Long,
        @Query("user_preferred_language") userPreferredLanguage: String?,
        @Query("user_preferred_country") region: String?,
    ): Response<MatchEvents>

    @GET("q/event_stats")
    suspend fun getEventStats(
        @Query("event_id") eventId: Long,
        @Query("user_preferred_language") userPreferredLanguage: String?,
    ): Response<EventStats>
}
