/*
 * Holds four groups of search results, each an optional array whose elements may also be null,
 * mapped from JSON keys that differ from the property names.
 */
package com.opera.app.sports.api.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(
   generateAdapter = true
)
class SearchList(
   @Json(name = "team") @JvmField val teams: Array<PublisherInfo?>? = null,
   @Json(name = "league") @JvmField val leagues: Array<PublisherInfo?>? = null,
   @Json(name = "country") @JvmField val countries: Array<LeagueInfo?>? = null,
   @Json(name = "athlete") @JvmField val player: Array<PublisherInfo?>? = null
)
