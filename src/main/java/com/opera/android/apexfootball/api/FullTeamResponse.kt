/*
 * Moshi model wrapping the team endpoint's required, non-null Team.
 */
package com.opera.android.apexfootball.api

import com.opera.android.apexfootball.poko.Team
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FullTeamResponse(val team: Team)
