/*
 * Holds subscription lists read from the JSON keys match, team and league as events, teams and
 * tournaments; each may be null, which is also its default.
 */
package com.opera.android.apexfootball.api

import com.opera.android.apexfootball.poko.Event
import com.opera.android.apexfootball.poko.Team
import com.opera.android.apexfootball.poko.Tournament
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubscribedListResponse(
  @Json(name = "match")
  val events: List<Event>? = null,
  @Json(name = "team")
  val teams: List<Team>? = null,
  @Json(name = "league")
  val tournaments: List<Tournament>? = null,
)
