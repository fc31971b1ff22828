/*
 * A response body pairing a request id with a required, non-null array of PollList entries.
 */
package com.opera.app.sports.api.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PollOrTopicResponse(
    @Json(name = "request_id") val requestId: String,
    @Json(name = "polls") val polls: Array<PollList>
)
