/*
 * Top-level search reply: a required request id and the SearchInfo payload under data.
 */
package com.opera.app.sports.api.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(
   generateAdapter = true
)
class SearchResponse(
   @Json(name = "request_id") @JvmField val requestId: String,
   @Json(name = "data") @JvmField val data: SearchInfo
)
