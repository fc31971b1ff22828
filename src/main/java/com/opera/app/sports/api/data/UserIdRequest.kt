/*
 * Request body with an optional android_id that has a default.
 */
package com.opera.app.sports.api.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class UserIdRequest(
    @Json(name = "android_id")
    val androidId: String? = ""
)
