/*
 * Describes a request body of fifteen optional strings, each defaulting to the empty string. @Json
 * binds each property to its wire key, so ipCountry travels as "ip_country" and lowRerf as
 * "low_perf".
 */
package com.opera.app.sports.ads.internal.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * generateAdapter = true makes Moshi use AdsProviderRequestJsonAdapter for this class.
 */
@JsonClass(generateAdapter = true)
internal class AdsProviderRequest(
    @Json(name = "gaid") val gaid: String? = "",
    @Json(name = "adoptout") val adoptout: String? = "",
    @Json(name = "pid") val pid: String? = "",
    @Json(name = "origin") val origin: String? = "",
    @Json(name = "domain") val domain: String? = "",
    @Json(name = "nsid") val nsid: String? = "",
    @Json(name = "net") val net: String? = "",
    @Json(name = "features") val features: String? = "",
    @Json(name = "ip_country") val ipCountry: String? = "",
    @Json(name = "abgroup") val abgroup: String? = "",
    @Json(name = "low_perf") val lowRerf: String? = "",
    @Json(name = "aid") val aid: String? = "",
    @Json(name = "os") val os: String? = "",
    @Json(name = "osver") val osver: String? = "",
    @Json(name = "opid") val opid: String? = "",
)
