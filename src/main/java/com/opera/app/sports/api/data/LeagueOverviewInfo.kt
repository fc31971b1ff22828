/*
 * Holds a league overview: the finished and left counts as strings, and six extremes (top and
 * bottom team, most and least goals and losses), each a team with its number.
 */
package com.opera.app.sports.api.data

import com.squareup.moshi.Json

data class LeagueOverviewInfo(
    @Json(name = "finished")
    val finished: String,

    @Json(name = "left")
    val left: String,

    @Json(name = "bottom_team")
    val bottomTeam: LeagueOverviewInnerInfo,

    @Json(name = "least_goal")
    val leastGoal: LeagueOverviewInnerInfo,

    @Json(name = "least_lose")
    val leastLose: LeagueOverviewInnerInfo,

    @Json(name = "most_goal")
    val mostGoal: LeagueOverviewInnerInfo,

    @Json(name = "most_lose")
    val mostLose: LeagueOverviewInnerInfo,

    @Json(name = "top_team")
    val topTeam: LeagueOverviewInnerInfo,
)
