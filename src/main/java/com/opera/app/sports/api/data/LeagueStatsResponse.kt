/*
 * Models the league-stats reply: a request id, a message, a status and a LeagueStatsInfo payload,
 * all required.
 */
package com.opera.app.sports.api.data

import unnamed.AppServices
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.internal.Util

@JsonClass(generateAdapter = true)
data class LeagueStatsResponse(
        @Json(name = "request_id") val requestId: String,
        @Json(name = "msg") val msg: String,
        @Json(name = "status") val status: Int,
        @Json(name = "data") val data: LeagueStatsInfo
) {
    companion object {
        /**
         * JvmStatic lets Java call fromJson on the class; parse errors propagate uncaught, and a
         * null result is passed through.
         */
        @JvmStatic
        fun fromJson(json: String): LeagueStatsResponse? =
                AppServices.getMoshi().adapter<LeagueStatsResponse>(LeagueStatsResponse::class.java, Util.NO_ANNOTATIONS).fromJson(json)
    }
}
