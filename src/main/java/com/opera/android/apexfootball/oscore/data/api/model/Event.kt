/*
 * Models one match event read from JSON by a Moshi-generated adapter, mapping snake_case keys to
 * properties, with both teams' scores nested as TeamScore objects and an optional Time value.
 */
package com.opera.android.apexfootball.oscore.data.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Non-null properties, including event_id, name, planned_start_timestamp and both team objects,
 * are required, while nullable ones may be absent and then stay null.
 */
@JsonClass(generateAdapter = true)
data class Event(
    @Json(name = "event_id") val eventId: Long,
    @Json(name = "tournament_stage_id") val tournamentStageId: Long,
    @Json(name = "tournament_id") val tournamentId: Long,
    @Json(name = "live_details") val liveDetails: Boolean,
    @Json(name = "name") val name: String,
    @Json(name = "status") val status: String?,
    @Json(name = "status_description") val statusDescription: String?,
    @Json(name = "status_description_en") val statusDescriptionEn: String?,
    @Json(name = "planned_start_timestamp") val plannedStartTimestamp: Long,
    @Json(name = "leg") val leg: Int?,
    @Json(name = "total_legs") val totalLegs: Int?,
    @Json(name = "finish_type") val finishType: String?,
    @Json(name = "home_team") val homeTeamScore: TeamScore,
    @Json(name = "away_team") val awayTeamScore: TeamScore,
    @Json(name = "time") val time: Time?,
    @Json(name = "tournament_name") val tournamentName: String?,
    @Json(name = "tournament_country_name") val tournamentCountryName: String?,
    @Json(name = "tournament_logo_url") val tournamentLogoUrl: String?
)
