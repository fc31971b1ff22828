package com.opera.android.apexfootball.oscore.data.api.model.tournamentstandings

import unnamed.tz4

/**
 * There is no key override, so the JSON key is "groups", as TournamentStandingsJsonAdapter
 * expects.
 */
@tz4(generateAdapter = true)
data class TournamentStandings(val groups: List<Group>)
