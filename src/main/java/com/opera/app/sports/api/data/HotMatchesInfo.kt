/*
 * Moshi-bound holder for two optional lists of match ids read from "hot_match" and "sub_match",
 * each defaulting to null.
 */
package com.opera.app.sports.api.data

import androidx.annotation.Keep

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
class HotMatchesInfo(
    @Json(name = "hot_match")
    @JvmField
    val hotMatches: Array<Long>? = null,
    @Json(name = "sub_match")
    @JvmField
    val followedMatches: Array<Long>? = null
)
