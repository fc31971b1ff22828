package com.opera.android.apexfootball.oscore.data.api.model

import unnamed.Json
import unnamed.JsonClass

/**
 * The JSON key "incidents" holds an array of arrays of MatchEvent.
 */
@JsonClass(generateAdapter = true)
data class MatchEvents(
    @Json(name = "incidents")
    val events: List<List<MatchEvent>>
)
