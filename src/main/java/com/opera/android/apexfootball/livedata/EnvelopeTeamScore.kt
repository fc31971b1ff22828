/*
 * Holds one team's id, name, optional logo URL and scores, decoded from JSON keys such as team_id
 * and logo_url.
 */
package com.opera.android.apexfootball.livedata

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EnvelopeTeamScore(
    @Json(name = "team_id")
    val teamId: Long,
    val name: String,
    @Json(name = "logo_url")
    val logoUrl: String? = null,
    val scores: EnvelopeScores?,
)
