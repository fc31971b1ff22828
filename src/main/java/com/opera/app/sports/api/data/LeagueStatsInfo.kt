/*
 * Groups a league's attack, goal-type, defence, goal-minute and overview statistics with its
 * seasons list.
 */
package com.opera.app.sports.api.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The seasons array compares by reference in the data class's equals and hashCode.
 */
@JsonClass(generateAdapter = true)
data class LeagueStatsInfo(
    @Json(name = "goal_attack")
    val attack: PlayerAttackingInfo,

    @Json(name = "goal_type")
    val goalType: PlayerGoalInfo,

    @Json(name = "goal_defend")
    val defend: PlayerDefendingInfo,

    @Json(name = "goal_minute")
    val goalMinute: PlayerGoalMinuteInfo,

    @Json(name = "overview")
    val overview: LeagueOverviewInfo,

    @Json(name = "seasons")
    val leagues: Array<PublisherInfo>,
)
