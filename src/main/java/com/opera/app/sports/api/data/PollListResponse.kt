package com.opera.app.sports.api.data

import unnamed.Json
import unnamed.JsonClass

/**
 * Omitting results yields null, while request_id and result are required.
 */
@JsonClass(generateAdapter = true)
data class PollListResponse(
    @Json(name = "request_id") val requestId: String,
    @Json(name = "result") val result: SendPollInfo,
    @Json(name = "results") val results: Array<SendPollInfo>? = null
)
