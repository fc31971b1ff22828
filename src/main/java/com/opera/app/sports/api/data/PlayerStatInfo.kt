/*
 * Holds appearance and scoring statistics read from JSON. All values are strings except
 * playedPercent, which must arrive as a JSON integer.
 */
package com.opera.app.sports.api.data

import com.squareup.moshi.Json

data class PlayerStatInfo(
    @Json(name = "assist") val assist: String,
    @Json(name = "goal") val goal: String,
    @Json(name = "played") val played: String,
    @Json(name = "played_lineup") val playedLineup: String,
    @Json(name = "save_per_game") val savePerGame: String,
    @Json(name = "played_percent") val playedPercent: Int,
    @Json(name = "clean_sheet") val cleanSheet: String
)
