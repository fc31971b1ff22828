/*
 * Holds a team's standing figures as strings, and each @Json name maps a property to its JSON key,
 * for example drawn to draw.
 */
package com.opera.app.sports.api.data

import com.squareup.moshi.Json

data class TeamOverviewInfo(
    @Json(name="drawn")
    val draw :String,

    @Json(name="lost")
    val lost: String,

    @Json(name="points")
    val points:String,

    @Json(name="table_position")
    val tablePosition: String,

    @Json(name="won")
    val won: String

)
