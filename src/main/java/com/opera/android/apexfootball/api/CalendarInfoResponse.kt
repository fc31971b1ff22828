/*
 * Moshi model for the calendar response. Both timestamp lists default to null when their key is
 * absent.
 */
package com.opera.android.apexfootball.api

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class CalendarInfoResponse(
    @Json(name = "hot_events") val hotEventsTimestamps: List<Long>? = null,
    @Json(name = "sub_events") val subscribedEventsTimestamps: List<Long>? = null,
)
