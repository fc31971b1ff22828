package com.opera.app.sports.api.data

import unnamed.oz4

/**
 * All values are Strings; savePerGame holds the played_min_percent key and playedPer the
 * played_lineup_percent key.
 */
internal data class PlayerBasicInfo (
    @oz4(name = "played")
    val played: String,
    @oz4(name = "played_lineup")
    val playedLineup: String,
    @oz4(name = "played_lineup_percent")
    val playedPer: String,
    @oz4(name = "played_min")
    val playedMin: String,
    @oz4(name = "played_min_percent")
    val savePerGame: String,
    @oz4(name = "played_percent")
    val playedPercent: String,
    @oz4(name = "subst_in")
    val subst: String,
)
