/*
 * Holds a match timeline decoded from JSON: a required planned start plus nullable start and end
 * marks for each regular and extra-time half and for the end. Every value is a Double, and every
 * mark except plannedStart defaults to null.
 */
package com.opera.android.apexfootball.livedata

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EnvelopeTime(
    @Json(name = "planned_start")
    val plannedStart: Double,
    @Json(name = "base_time_1st_half_start")
    val firstHalfStart: Double? = null,
    @Json(name = "base_time_1st_half_end")
    val firstHalfEnd: Double? = null,
    @Json(name = "base_time_2nd_half_start")
    val secondHalfStart: Double? = null,
    @Json(name = "base_time_2nd_half_end")
    val secondHalfEnd: Double? = null,
    @Json(name = "extra_time_1st_half_start")
    val firstExtraHalfStart: Double? = null,
    @Json(name = "extra_time_1st_half_end")
    val firstExtraHalfEnd: Double? = null,
    @Json(name = "extra_time_2nd_half_start")
    val secondExtraHalfStart: Double? = null,
    @Json(name = "extra_time_2nd_half_end")
    val secondExtraHalfEnd: Double? = null,
    val end: Double? = null,
)
