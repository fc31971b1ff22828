package com.opera.android.apexfootball.oscore.data.api

import com.opera.android.apexfootball.oscore.data.api.model.EventStats
import com.opera.android.apexfootball.oscore.data.api.model.Events
import com.opera.android.apexfootball.oscore.data.api.model.MatchEvents
import com.opera.android.apexfootball.oscore.data.api.model.Venue
import com.opera.android.apexfootball.oscore.data.api.model.tournamentstandings.TournamentStandings
import retrofit2.http.Query as gn7
import retrofit2.Response as o38
import retrofit2.http.GET as ur3

interface OscoreFootballApi {

    /**
     * Unlike getMatchEvents, language and region are non-null here, so callers must supply both.
     */
    @ur3("q/event_venue")
    suspend fun getMatchEventDetails(
        @gn7("event_id") eventId: Long,
        @gn7("user_preferred_language") language: String,
        @gn7("user_preferred_country") region: String,
    ): o38<Venue>

    /**
     * Callers may pass just the team id, because the other parameters default to null.
     */
    @ur3("q/h2h")
    suspend fun getHeadToHeadEvents(
        @gn7("team_id") selectedTeamId: Long,
        @gn7("second_team_id") otherTeamId: Long? = null,
        @gn7("user_preferred_language") userPreferredLanguage: String? = null,
        @gn7("page") page: Int? = null,
        @gn7("count") itemsOnPage: Int? = null
    ): o38<Events>

    /**
     * The language has no default, so callers must pass it even when it is null.
     */
    @ur3("q/tournament_standing")
    suspend fun getTournamentStanding(
        @gn7("tournament_id") tournamentId: Long,
        @gn7("user_preferred_language") userPreferredLanguage: String?,
    ): o38<TournamentStandings>

    /**
     * Language and region have no defaults, so both must be passed, possibly as null.
     */
    @ur3("q/event_incidents")
    suspend fun getMatchEvents(
        @gn7("event_id") eventId: Long,
        @gn7("user_preferred_language") userPreferredLanguage: String?,
        @gn7("user_preferred_country") region: String?,
    ): o38<MatchEvents>

    @ur3("q/event_stats")
    suspend fun getEventStats(
        @gn7("event_id") eventId: Long,
        @gn7("user_preferred_language") userPreferredLanguage: String?,
    ): o38<EventStats>
}
