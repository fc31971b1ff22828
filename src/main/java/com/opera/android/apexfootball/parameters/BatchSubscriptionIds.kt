/*
 * Wraps a list of numeric ids, serialized by Moshi under the JSON key oscore_ids.
 */
package com.opera.android.apexfootball.parameters

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BatchSubscriptionIds(
    @Json(name = "oscore_ids") val ids: List<Long>
)
