/*
 * Holds one group's list of standing rows, read from the JSON key "teams".
 */
package com.opera.android.apexfootball.oscore.data.api.model.tournamentstandings

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Group(
    @Json(name = "teams")
    val standings: List<Standing>
)
