/*
 * Wraps the "incidents" array, a list of lists of MatchEvent, as events.
 */
package com.opera.android.apexfootball.oscore.data.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MatchEvents(
    @Json(name = "incidents")
    val events: List<List<MatchEvent>>
)
