/*
 * Models the player API reply (request id, message, status code and player payload). It parses a
 * JSON string through the shared Moshi instance.
 */
package com.opera.app.sports.api.data

import unnamed.AppServices
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json
import com.squareup.moshi.internal.Util

@JsonClass(generateAdapter = true)
data class PlayerResponse(
    @Json(name = "request_id") val requestId: String,
    @Json(name = "msg") val msg: String,
    @Json(name = "status") val status: Int,
    @Json(name = "data") val data: PlayerInfo)
{
    companion object
    {
        @JvmStatic
        fun fromJson(json: String): PlayerResponse? {
            val moshi = AppServices.getMoshi()
            val jsonAdapter = moshi.adapter<PlayerResponse>(PlayerResponse::class.java, Util.NO_ANNOTATIONS)
            // Missing or null required keys throw here rather than producing a partial object.
            return jsonAdapter.fromJson(json)
        }
    }
}
