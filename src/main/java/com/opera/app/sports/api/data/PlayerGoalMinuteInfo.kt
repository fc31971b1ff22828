package com.opera.app.sports.api.data

import unnamed.oz4

/**
 * Six required non-null String fields, keyed goal15 to goal90 in steps of fifteen.
 */
internal data class PlayerGoalMinuteInfo(
    @oz4(name = "goal15")
    val goal15: String,
    @oz4(name = "goal30")
    val goal30: String,
    @oz4(name = "goal45")
    val goal45: String,
    @oz4(name = "goal60")
    val goal60: String,
    @oz4(name = "goal75")
    val goal75: String,
    @oz4(name = "goal90")
    val goal90: String
)
