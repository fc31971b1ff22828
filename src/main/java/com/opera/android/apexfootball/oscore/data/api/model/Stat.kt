/*
 * Describes one statistic: its type, a description and an English description, and the home and
 * away TeamStat values, all declared non-null.
 */
package com.opera.android.apexfootball.oscore.data.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Stat(
    val type: String,
    @Json(name = "type_description")
    val typeDescription: String,
    @Json(name = "type_description_en")
    val typeDescriptionEn: String,
    @Json(name = "home_team")
    val homeTeam: TeamStat,
    @Json(name = "away_team")
    val awayTeam: TeamStat
)
