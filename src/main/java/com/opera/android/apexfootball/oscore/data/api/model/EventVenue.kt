/*
 * Holds one event's details as parsed from API JSON, with snake_case keys mapped to Kotlin names
 * through @Json. Home and away sides are nested TeamScore objects, and timing is a nested Time
 * object.
 */
package com.opera.android.apexfootball.oscore.data.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi's codegen builds the adapter for this class at compile time. Fields without a default,
 * such as eventId, homeTeam or time, must appear non-null in the JSON or parsing throws. Missing
 * finish, venue and referee keys become null.
 */
@JsonClass(generateAdapter = true)
data class EventVenue(
    @Json(name = "event_id") val eventId: Long,
    @Json(name = "live_details") val liveDetails: Boolean,
    val name: String,
    val leg: Int,
    @Json(name = "total_legs") val totalLegs: Int,
    @Json(name = "finish_type") val finishType: String? = null,
    @Json(name = "venue_name") val venueName: String? = null,
    @Json(name = "venue_capacity") val venueCapacity: Int? = null,
    @Json(name = "venue_spectators") val venueSpectators: Int? = null,
    @Json(name = "referee_name") val refereeName: String? = null,
    @Json(name = "referee_country") val refereeCountry: String? = null,
    @Json(name = "home_team") val homeTeam: TeamScore,
    @Json(name = "away_team") val awayTeam: TeamScore,
    val status: String,
    @Json(name = "status_description") val statusDescription: String,
    @Json(name = "status_description_en") val statusDescriptionEn: String,
    @Json(name = "tournament_id") val tournamentId: Long,
    @Json(name = "tournament_name") val tournamentName: String,
    @Json(name = "tournament_logo_url") val tournamentLogoUrl: String,
    @Json(name = "tournament_country") val tournamentCountry: String,
    @Json(name = "tournament_stage_id") val tournamentStageId: Long,
    @Json(name = "planned_start_timestamp") val plannedStartTimestamp: Long,
    val time: Time,
)
