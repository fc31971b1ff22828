/*
 * Holds search results read from JSON, with every field optional and null by default. The
 * "athlete" key fills player, and country uses LeagueInfo while the other arrays use
 * PublisherInfo.
 */
package com.opera.app.sports.api.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SearchInfo(
        @JvmField
        @Json(name = "hits")
        val hits: SearchList? = null,
        @JvmField
        @Json(name = "country")
        val country: Array<LeagueInfo>? = null,
        @JvmField
        @Json(name = "league")
        val league: Array<PublisherInfo>? = null,
        @JvmField
        @Json(name = "team")
        val team: Array<PublisherInfo>? = null,
        @JvmField
        @Json(name = "athlete")
        val player: Array<PublisherInfo>? = null
)
