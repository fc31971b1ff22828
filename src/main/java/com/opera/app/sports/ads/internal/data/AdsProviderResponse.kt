package com.opera.app.sports.ads.internal.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.internal.Util
import unnamed.AppServices

/**
 * Answer of the ad server's `fetch` call: the common ret/msg envelope around the provider list of
 * one placement.
 */
@JsonClass(generateAdapter = true)
class AdsProviderResponse(
    @Json(name = "ret")
    val ret: String? = null,
    @Json(name = "msg")
    val msg: String? = null,
    @Json(name = "dat")
    val data: AdsProviderData? = null
) {
    fun toJson(): String {
        val moshi = AppServices.getMoshi()
        val jsonAdapter = moshi.adapter<AdsProviderResponse>(AdsProviderResponse::class.java, Util.NO_ANNOTATIONS)
        return jsonAdapter.toJson(this)
    }
}
