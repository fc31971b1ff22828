/*
 * Declares the JSON shape of a suggested-teams reply: two optional lists of teams.
 */
package com.opera.android.apexfootball.api

import com.opera.android.apexfootball.poko.Team
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SuggestedTeamsResponse(
  val recommended: List<Team>? = null,
  val local: List<Team>? = null
)
