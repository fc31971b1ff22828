/*
 * Holds one row of a standings table: team id, name, logo URL, rank, match counts, goals and
 * points. The snake_case JSON keys are mapped through @Json names.
 */
package com.opera.android.apexfootball.oscore.data.api.model.tournamentstandings

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Standing(
    @Json(name = "team_id")
    val teamId: Long,
    val name: String,
    @Json(name = "logo_url")
    val logoUrl: String,
    val rank: Int,
    val played: Int,
    val wins: Int,
    val draws: Int,
    val defeats: Int,
    @Json(name = "goals_for")
    val goalsFor: Int,
    @Json(name = "goals_against")
    val goalsAgainst: Int,
    val points: Int
)
