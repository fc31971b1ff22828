/*
 * Holds a player's stats payload: the current league id, an optional league array that defaults to
 * null, a required profile and a required stat block.
 */
package com.opera.app.sports.api.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlayerStatsInfo(
    @Json(name = "current_league_id") @JvmField val currentId: String,
    @Json(name = "league") @JvmField val league: Array<PublisherInfo>? = null,
    @Json(name = "profile") @JvmField val profile: PlayerProfileInfo,
    @Json(name = "stat") @JvmField val stat: PlayerStatsStatInfo,
)
