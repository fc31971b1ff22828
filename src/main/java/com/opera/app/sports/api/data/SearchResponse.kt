package com.opera.app.sports.api.data

import unnamed.Json
import unnamed.JsonClass

@JsonClass(
   generateAdapter = true
)
/**
 * Both fields are required and non-null with no defaults, so its adapter keeps no mask.
 */
class SearchResponse(
   @Json(name = "request_id") @JvmField val requestId: String,
   @Json(name = "data") @JvmField val data: SearchInfo
)
