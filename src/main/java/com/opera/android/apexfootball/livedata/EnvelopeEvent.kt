/*
 * Describes one live event as Moshi decodes it, with @Json mapping snake_case keys onto the
 * properties. Its generated adapter is EnvelopeEventJsonAdapter. Four properties default to null,
 * so the JSON may leave them out. Every other property must be present.
 */
package com.opera.android.apexfootball.livedata

import unnamed.EventStatusValue
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Parameter order matters: the adapter's default mask uses bit n for parameter n, so finishType is
 * 0x8 and winnerId is 0x100.
 */
@JsonClass(generateAdapter = true)
data class EnvelopeEvent(
    @Json(name = "event_id")
    val eventId: Long,
    @Json(name = "tournament_stage_id")
    val tournamentId: Long,
    val status: EventStatusValue,
    @Json(name = "finish_type")
    val finishType: String? = null,
    @Json(name = "status_description")
    val statusDescription: String? = null,
    @Json(name = "status_description_en")
    val statusDescriptionEn: String? = null,
    @Json(name = "home_team")
    val homeTeamScore: EnvelopeTeamScore,
    @Json(name = "away_team")
    val awayTeamScore: EnvelopeTeamScore,
    @Json(name = "series_winner_team_id")
    val winnerId: Long? = null,
    @Json(name = "timepoints")
    val timepoints: EnvelopeTime,
)
