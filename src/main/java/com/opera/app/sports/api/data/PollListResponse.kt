/*
 * A response body holding a request id, one required SendPollInfo result and an optional results
 * array that defaults to null.
 */
package com.opera.app.sports.api.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PollListResponse(
    @Json(name = "request_id") val requestId: String,
    @Json(name = "result") val result: SendPollInfo,
    @Json(name = "results") val results: Array<SendPollInfo>? = null
)
