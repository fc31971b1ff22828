/*
 * Moshi model wrapping the tournament endpoint's required, non-null Tournament.
 */
package com.opera.android.apexfootball.api

import com.opera.android.apexfootball.poko.Tournament
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FullTournamentResponse(val tournament: Tournament)
