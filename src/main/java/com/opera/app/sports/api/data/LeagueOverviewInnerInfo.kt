/*
 * Pairs a team, null when absent, with a required number string.
 */
package com.opera.app.sports.api.data

import com.squareup.moshi.Json

data class LeagueOverviewInnerInfo(
    @Json(name = "team")
    val team: PublisherInfo? = null,

    @Json(name = "number")
    val number: String,
)
