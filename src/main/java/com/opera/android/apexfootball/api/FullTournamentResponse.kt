package com.opera.android.apexfootball.api

import com.opera.android.apexfootball.poko.Tournament
import unnamed.JsonClass

/**
 * tournament is a required, non-null property with no default.
 */
@JsonClass(generateAdapter = true)
data class FullTournamentResponse(val tournament: Tournament)
