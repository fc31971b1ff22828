/*
 * Holds the device_id value as userId, defaulting to null.
 */
package com.opera.app.sports.api.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class UserIdResponse(
    @Json(name = "device_id")
    val userId: String? = null
)
