/*
 * Holds search results split into teams, tournaments and countries; each list defaults to empty
 * when it is not supplied.
 */
package com.opera.android.apexfootball.api

import com.opera.android.apexfootball.poko.Country
import com.opera.android.apexfootball.poko.Team
import com.opera.android.apexfootball.poko.Tournament
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchResponse(
  val teams: List<Team> = emptyList(),
  val tournaments: List<Tournament> = emptyList(),
  val countries: List<Country> = emptyList(),
)
