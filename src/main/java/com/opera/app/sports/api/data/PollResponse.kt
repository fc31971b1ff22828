package com.opera.app.sports.api.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Both fields are required, and the adapter rejects a missing or null value.
 */
@JsonClass(generateAdapter = true)
data class PollResponse(
        @Json(name = "request_id") val requestId: String,
        @Json(name = "result") val result: SendPollInfo
)
