package com.opera.android.apexfootball.oscore.data.api.model.tournamentstandings

import unnamed.oz4
import unnamed.tz4

/**
 * The JSON key "teams" fills standings, and GroupJsonAdapter hard-codes that same key.
 */
@tz4(generateAdapter = true)
data class Group(
    @oz4(name = "teams")
    val standings: List<Standing>
)
