/*
 * Holds the required list of tournaments that Moshi decodes from JSON.
 */
package com.opera.android.apexfootball.api

import com.opera.android.apexfootball.poko.Tournament
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ScoresResponse(val tournaments: List<Tournament>)
