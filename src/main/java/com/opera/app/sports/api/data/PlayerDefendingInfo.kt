package com.opera.app.sports.api.data

import unnamed.oz4

/**
 * interceptedCross, clearance, tackle and errors are nullable with null defaults; the other four
 * fields are non-null and required.
 */
internal data class PlayerDefendingInfo (
    @oz4(name = "blocked_shot")
    val blockedShot: String,
    @oz4(name = "intercepted_cross")
    val interceptedCross: String? = null,
    @oz4(name = "clearance")
    val clearance: String? = null,
    @oz4(name = "tackle")
    val tackle: String? = null,
    @oz4(name = "foul")
    val foul: String,
    @oz4(name = "yellow_card")
    val yellowCard: String,
    @oz4(name = "red_card")
    val redCard: String,
    @oz4(name = "defensive_error")
    val errors: String? = null,
)
