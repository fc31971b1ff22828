/*
 * Holds provider settings read from JSON. Every property is nullable and defaults to null, and
 * deliveries lists AdsProviderDataItem entries.
 */
package com.opera.app.sports.ads.internal.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class AdsProviderData(
    @Json(name = "accessID")
    val accessID: String? = null,
    @Json(name = "concurrent")
    val concurrent: Boolean? = null,
    @Json(name = "disableCache")
    val disableCache: Boolean? = null,
    @Json(name = "disableFallback")
    val disableFallback: Boolean? = null,
    @Json(name = "deliveries")
    val deliveries: Array<AdsProviderDataItem>? = null
)
