/*
 * Pairs home and away TeamScore values with a Stat list, mapping the JSON keys home_team and
 * away_team onto the properties.
 */
package com.opera.android.apexfootball.oscore.data.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventStats(
    @Json(name = "home_team")
    val homeTeam: TeamScore,
    @Json(name = "away_team")
    val awayTeam: TeamScore,
    val stats: List<Stat>,
)
