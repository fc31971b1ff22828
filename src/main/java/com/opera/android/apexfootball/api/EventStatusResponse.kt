/*
 * Moshi model mapping each status key to an EventStatusValue; status is required.
 */
package com.opera.android.apexfootball.api

import unnamed.EventStatusValue
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventStatusResponse(val status: Map<String, EventStatusValue>)
