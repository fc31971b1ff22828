/*
 * Groups a team's attacking, defending, goal-minute and overview stats with a string array read
 * from matches, each property bound to its JSON key.
 */
package com.opera.app.sports.api.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TeamStatsInfo(

    @Json(name="attack")
    val attack: PlayerAttackingInfo,

    @Json(name="matches")
    val matches : Array<String>,

    @Json(name="defending")
    val defend: PlayerDefendingInfo,

    @Json(name="goal_minute")
    val goalMinute : PlayerGoalMinuteInfo,

    @Json(name="overview")
    val overview: TeamOverviewInfo

)
