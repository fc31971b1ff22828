/*
 * Holds one team's identity and scores for TeamScoreJsonAdapter: teamId and name are required,
 * shortName has no default but may be null, and the rest default to null.
 */
package com.opera.android.apexfootball.poko

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TeamScore(
    @Json(name = "team_id")
    val teamId: Long,
    val name: String,
    @Json(name = "short_name")
    val shortName: String?,
    @Json(name = "logo_url")
    val logoUrl: String? = null,
    val score: Int? = null,
    @Json(name = "score_penalties")
    val scorePenalties: Int? = null,
    @Json(name = "aggregate_score")
    val scoreAggregate: Int? = null,
    val country: String? = null,
)
