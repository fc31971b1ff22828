/*
 * Holds the top-level standings payload: a list of groups under the key "groups".
 */
package com.opera.android.apexfootball.oscore.data.api.model.tournamentstandings

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TournamentStandings(val groups: List<Group>)
