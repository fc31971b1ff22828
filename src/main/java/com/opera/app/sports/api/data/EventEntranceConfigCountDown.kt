/*
 * Countdown settings from JSON: a required periods array of longs and a required show flag.
 */
package com.opera.app.sports.api.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class EventEntranceConfigCountDown(
    @Json(name = "periods") val periods: Array<Long>,
    @Json(name = "show") val show: Boolean
)
