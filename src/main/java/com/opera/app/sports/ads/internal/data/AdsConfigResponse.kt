/*
 * Holds a response whose strings are all optional and whose "dat" array lists AdsConfigData
 * entries, and can serialize itself back to JSON.
 */
package com.opera.app.sports.ads.internal.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.internal.Util
import unnamed.AppServices

@JsonClass(generateAdapter = true)
class AdsConfigResponse(
    @Json(name = "ret")
    val ret: String? = null,
    @Json(name = "msg")
    val msg: String? = null,
    @Json(name = "ip_country")
    val country: String? = null,
    @Json(name = "ip_address")
    val address: String? = null,
    @Json(name = "dat")
    val configList: Array<AdsConfigData>? = null
) {
    fun toJson(): String {
        val moshi = AppServices.getMoshi()
        val jsonAdapter = moshi.adapter<AdsConfigResponse>(AdsConfigResponse::class.java, Util.NO_ANNOTATIONS)
        return jsonAdapter.toJson(this)
    }
}
