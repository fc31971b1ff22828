/*
 * Holds the top-level reply to a player stats request: a request id, a message, a numeric status
 * and the PlayerStatsInfo payload, which the generated adapter requires.
 */
package com.opera.app.sports.api.data

import unnamed.AppServices
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.internal.Util

@JsonClass(generateAdapter = true)
data class PlayerStatsResponse(
    @Json(name = "request_id") @JvmField val requestId: String,
    @Json(name = "msg") @JvmField val msg: String,
    @Json(name = "status") @JvmField val status: Int,
    @Json(name = "data") @JvmField val data: PlayerStatsInfo
) {

    companion object {

        @JvmStatic
        fun fromJson(json: String): PlayerStatsResponse? {
            // The adapter is looked up from the shared Moshi instance on every call, and malformed
            // JSON or a missing required key makes the call throw.
            return AppServices.getMoshi()
                .adapter<PlayerStatsResponse>(PlayerStatsResponse::class.java, Util.NO_ANNOTATIONS)
                .fromJson(json)
        }
    }
}
