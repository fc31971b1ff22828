/*
 * Carries a player's defensive and disciplinary counts decoded by Moshi from JSON as strings. The
 * intercepted cross, clearance, tackle and defensive error keys default to null when not given,
 * while the other four properties have no default.
 */
package com.opera.app.sports.api.data

import com.squareup.moshi.Json

data class PlayerDefendingInfo (
    @Json(name = "blocked_shot")
    val blockedShot: String,
    @Json(name = "intercepted_cross")
    val interceptedCross: String? = null,
    @Json(name = "clearance")
    val clearance: String? = null,
    @Json(name = "tackle")
    val tackle: String? = null,
    @Json(name = "foul")
    val foul: String,
    @Json(name = "yellow_card")
    val yellowCard: String,
    @Json(name = "red_card")
    val redCard: String,
    @Json(name = "defensive_error")
    val errors: String? = null,
)
