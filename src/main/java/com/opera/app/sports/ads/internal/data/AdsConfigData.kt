/*
 * Pairs two required JSON strings, "data" and "name", compared by value.
 */
package com.opera.app.sports.ads.internal.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdsConfigData(
    @Json(name = "data")
    val data: String,
    @Json(name = "name")
    val name: String
)
