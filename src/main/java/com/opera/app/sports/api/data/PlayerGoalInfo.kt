/*
 * Holds a player's goal totals as Moshi-decoded strings, one per JSON key, with no defaults and no
 * nullable properties.
 */
package com.opera.app.sports.api.data

import com.squareup.moshi.Json

data class PlayerGoalInfo (
    @Json(name = "goal")
    val goal: String,
    @Json(name = "goal_inside_box")
    val goalInside: String,
    @Json(name = "goal_outside_box")
    val goalOutside: String,
    @Json(name = "direct_freekick")
    val freeKick: String,
    @Json(name = "head_goal")
    val head: String,
    @Json(name = "penalty")
    val penalty: String,
)
