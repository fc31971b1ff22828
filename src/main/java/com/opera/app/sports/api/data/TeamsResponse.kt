/*
 * Pairs a request id with the PublisherInfo array sent under the data key.
 */
package com.opera.app.sports.api.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class TeamsResponse(
    @Json(name = "request_id")
    val requestId: String,
    @Json(name = "data")
    val teams: Array<PublisherInfo>
)
