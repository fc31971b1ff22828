/*
 * Holds save statistics read from JSON. Every figure, including counts and percentages, is kept as
 * a string, so callers must parse it before any arithmetic.
 */
package com.opera.app.sports.api.data

import com.squareup.moshi.Json

data class PlayerSavesInfo(
    @Json(name = "save") val save: String,
    @Json(name = "save_per_game") val savePer: String,
    @Json(name = "save_percent") val savePercent: String,
    @Json(name = "goal_conceded") val goalConceded: String,
    @Json(name = "penalty_save") val penaltySave: String,
    @Json(name = "penalty_save_percentage") val penaltySavePercentage: String,
    @Json(name = "clean_sheets") val cleanSheets: String
)
