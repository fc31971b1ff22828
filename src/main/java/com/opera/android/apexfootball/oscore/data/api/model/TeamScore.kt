/*
 * Only name and team_id lack defaults. The other eight properties default to null, which lets
 * TeamScoreJsonAdapter leave them unset when the JSON omits their keys.
 */
package com.opera.android.apexfootball.oscore.data.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TeamScore(
    val country: String? = null,
    val name: String,
    @Json(name = "team_id") val teamId: Long,
    @Json(name = "short_name") val shortName: String? = null,
    val gender: String? = null,
    val continent: String? = null,
    @Json(name = "logo_url") val logoUrl: String? = null,
    val score: Int? = null,
    @Json(name = "score_penalties") val scorePenalties: Int? = null,
    @Json(name = "aggregate_score") val aggregateScore: Int? = null,
)
