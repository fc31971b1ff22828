package com.opera.android.apexfootball.oscore.data.api.model.tournamentstandings

import unnamed.oz4
import unnamed.tz4

/**
 * All eleven fields are required. The adapter throws on any missing or null value, so no field
 * falls back to a default.
 */
@tz4(generateAdapter = true)
data class Standing(
    @oz4(name = "team_id")
    val teamId: Long,
    val name: String,
    @oz4(name = "logo_url")
    val logoUrl: String,
    val rank: Int,
    val played: Int,
    val wins: Int,
    val draws: Int,
    val defeats: Int,
    @oz4(name = "goals_for")
    val goalsFor: Int,
    @oz4(name = "goals_against")
    val goalsAgainst: Int,
    val points: Int
)
