/*
 * Holds goal counts for six JSON keys, goal15 through goal90, as strings. The Kotlin names match
 * the keys exactly, and none is nullable or defaulted.
 */
package com.opera.app.sports.api.data

import com.squareup.moshi.Json

data class PlayerGoalMinuteInfo(
    @Json(name = "goal15")
    val goal15: String,
    @Json(name = "goal30")
    val goal30: String,
    @Json(name = "goal45")
    val goal45: String,
    @Json(name = "goal60")
    val goal60: String,
    @Json(name = "goal75")
    val goal75: String,
    @Json(name = "goal90")
    val goal90: String
)
