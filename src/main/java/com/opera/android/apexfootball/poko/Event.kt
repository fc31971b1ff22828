/*
 * Holds one football event decoded from JSON. The required parts are the ids, status, both team
 * scores, planned start and time. Tournament, country, tab, winner and betting details are
 * optional.
 */
package com.opera.android.apexfootball.poko

import unnamed.EventStatusValue
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Parameters without defaults must appear in the JSON or the generated adapter throws. Nullable
 * ones default to null, except canBet, which becomes false only when can_bet is absent; an
 * explicit null is kept as null.
 */
@JsonClass(generateAdapter = true)
data class Event(
    @Json(name = "event_id")
    val eventId: Long,
    @Json(name = "tournament_id")
    val tournamentId: Long,
    val name: String? = null,
    val status: EventStatusValue,
    @Json(name = "finish_type")
    val finishType: String? = null,
    @Json(name = "status_description")
    val statusDescription: String? = null,
    @Json(name = "status_description_en")
    val statusDescriptionEn: String? = null,
    @Json(name = "home_team")
    val homeTeamScore: TeamScore,
    @Json(name = "away_team")
    val awayTeamScore: TeamScore,
    @Json(name = "planned_start_timestamp")
    val plannedStartTimestamp: Double,
    @Json(name = "series_winner_team_id")
    val winnerId: Long? = null,
    val time: Time,
    @Json(name = "tournament_name")
    val tournamentName: String? = null,
    @Json(name = "tournament_logo_url")
    val tournamentLogoUrl: String? = null,
    val country: String? = null,
    val tabs: List<DetailTab>? = null,
    @Json(name = "can_bet")
    val canBet: Boolean? = false
)
