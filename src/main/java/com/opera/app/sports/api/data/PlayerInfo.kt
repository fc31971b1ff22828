/*
 * Holds one player's parsed record: required profile and stat objects, plus an optional fixture
 * and league that default to null.
 */
package com.opera.app.sports.api.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlayerInfo(
    @Json(name = "fixture")
    val match: MatchInfo? = null,

    @Json(name = "league")
    val league: PublisherInfo? = null,

    @Json(name = "profile")
    val profile: PlayerProfileInfo,

    @Json(name = "stat")
    val stat: PlayerStatInfo
)
