/*
 * Describes one delivery entry: id, type, sdkSource and sdkPlcKey are required, and the rest are
 * optional.
 */
package com.opera.app.sports.ads.internal.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * When their keys are absent, rank becomes 25.0 and weight becomes 0. An explicit JSON null stores
 * null instead, since both types are nullable.
 */
@JsonClass(generateAdapter = true)
class AdsProviderDataItem(
    @Json(name = "id")
    val id: String,
    @Json(name = "type")
    val type: String,
    @Json(name = "rank")
    val rank: Double? = 25.0,
    @Json(name = "weight")
    val weight: Int? = 0,
    @Json(name = "sdkSource")
    val sdkSource: String,
    @Json(name = "sdkPlcKey")
    val sdkPlcKey: String,
    @Json(name = "format")
    val format: String? = null,
    @Json(name = "bidUnitId")
    val bidUnitId: String? = null,
    @Json(name = "bidFormatId")
    val bidFormatId: String? = null
)
