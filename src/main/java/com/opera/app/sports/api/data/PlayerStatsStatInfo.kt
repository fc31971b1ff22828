/*
 * Groups a player's stats into basic, attacking, goal-minute, defending and saves sections, each
 * parsed by Moshi from the JSON key named on it.
 */
package com.opera.app.sports.api.data

import com.squareup.moshi.Json

data class PlayerStatsStatInfo(
    @Json(name = "basic")
    @JvmField val basic: PlayerBasicInfo,
    @Json(name = "attacking")
    @JvmField val attacking: PlayerAttackingInfo,
    @Json(name = "goal_minutes")
    @JvmField val goalMin: PlayerGoalMinuteInfo,
    @Json(name = "defending")
    @JvmField val defending: PlayerDefendingInfo,
    @Json(name = "saves")
    @JvmField val saves: PlayerSavesInfo
)
