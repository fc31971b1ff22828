package com.opera.app.sports.api.data

import unnamed.Json
import unnamed.JsonClass

@JsonClass(generateAdapter = true)
class UserIdResponse(
    @Json(name = "device_id")
    val userId: String? = null
)
