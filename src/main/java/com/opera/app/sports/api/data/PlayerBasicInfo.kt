/*
 * Holds a player's appearance figures decoded by Moshi from JSON. Each value stays the string the
 * payload sends, and every property has a @Json key, some of which differ from the Kotlin name.
 */
package com.opera.app.sports.api.data

import com.squareup.moshi.Json

data class PlayerBasicInfo (
    @Json(name = "played")
    val played: String,
    @Json(name = "played_lineup")
    val playedLineup: String,
    @Json(name = "played_lineup_percent")
    val playedPer: String,
    @Json(name = "played_min")
    val playedMin: String,
    @Json(name = "played_min_percent")
    val savePerGame: String,
    @Json(name = "played_percent")
    val playedPercent: String,
    @Json(name = "subst_in")
    val subst: String,
)
