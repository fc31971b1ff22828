/*
 * Model read from JSON by TeamEventJsonAdapter, where score and score_penalties are required
 * integers and type and player_name may be null or absent.
 */
package com.opera.android.apexfootball.oscore.data.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TeamEvent(
    @Json(name = "score") val score: Int,
    @Json(name = "score_penalties") val scorePenalties: Int,
    @Json(name = "type") val type: String?,
    @Json(name = "player_name") val playerName: List<String>?,
)
