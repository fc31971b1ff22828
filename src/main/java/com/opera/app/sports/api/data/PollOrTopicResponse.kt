package com.opera.app.sports.api.data

import unnamed.Json
import unnamed.JsonClass

/**
 * Neither property has a default, so both must be supplied.
 */
@JsonClass(generateAdapter = true)
data class PollOrTopicResponse(
    @Json(name = "request_id") val requestId: String,
    @Json(name = "polls") val polls: Array<PollList>
)
