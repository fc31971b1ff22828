/*
 * Holds one odd read from JSON, mapping snake_case keys to properties; only handicapSpread has a
 * default, null.
 */
package com.opera.android.apexfootball.poko

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Odd(
    val id: String,
    val name: String,
    val value: Float,
    val delta: Float,
    @Json(name = "handicap_spread") val handicapSpread: Float? = null,
    @Json(name = "jump_url") val jumpUrl: String,
)
