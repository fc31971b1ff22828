/*
 * Holds the optional "ret" and "msg" strings of a JSON response, both defaulting to null.
 */
package com.opera.app.sports.ads.internal.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class AdsBaseResponse(
    @Json(name = "ret")
    val ret: String? = null,
    @Json(name = "msg")
    val msg: String? = null
)
