/*
 * Holds a request id and an optional array of publishers, which defaults to null when "data" is
 * absent.
 */
package com.opera.app.sports.api.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class FollowedPublishersResponse(
    @Json(name = "request_id") @JvmField val requestId: String,
    @Json(name = "data") @JvmField val publishers: Array<PublisherInfo>? = null
)
