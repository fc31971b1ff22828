package com.opera.app.sports.api.data

import unnamed.oz4

/**
 * Counts are Strings, so goalInside + goalOutside concatenates, e.g. "2" + "1" gives "21".
 */
internal data class PlayerGoalInfo (
    @oz4(name = "goal")
    val goal: String,
    @oz4(name = "goal_inside_box")
    val goalInside: String,
    @oz4(name = "goal_outside_box")
    val goalOutside: String,
    @oz4(name = "direct_freekick")
    val freeKick: String,
    @oz4(name = "head_goal")
    val head: String,
    @oz4(name = "penalty")
    val penalty: String,
)
