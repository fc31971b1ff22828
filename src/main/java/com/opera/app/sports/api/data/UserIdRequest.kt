package com.opera.app.sports.api.data

import unnamed.Json
import unnamed.JsonClass

@JsonClass(generateAdapter = true)
class UserIdRequest(
    @Json(name = "android_id")
    val androidId: String? = ""
)
