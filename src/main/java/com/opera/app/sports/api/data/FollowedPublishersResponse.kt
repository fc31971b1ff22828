package com.opera.app.sports.api.data

import unnamed.Json
import unnamed.JsonClass

/**
 * request_id is required, and data is null when the key is absent.
 */
@JsonClass(generateAdapter = true)
class FollowedPublishersResponse(
    @Json(name = "request_id") @JvmField val requestId: String,
    @Json(name = "data") @JvmField val publishers: Array<PublisherInfo>? = null
)
