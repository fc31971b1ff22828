/*
 * Pairs the home and away TeamEvent data of one match event with its sort order and elapsed value,
 * which are read from snake_case JSON keys.
 */
package com.opera.android.apexfootball.oscore.data.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MatchEvent(
    @Json(name = "away_team")
    val awayTeamEvent: TeamEvent,
    @Json(name = "home_team")
    val homeTeamEvent: TeamEvent,
    @Json(name = "sortorder")
    val sortOrder: Int,
    @Json(name = "event_elapsed")
    val eventElapsed: Long
)
