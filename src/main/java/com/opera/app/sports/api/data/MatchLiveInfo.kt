/*
 * Holds one live match message with its kind, event and optional match data, and parses it from a
 * JSON string using the shared Moshi instance.
 */
package com.opera.app.sports.api.data

import unnamed.AppServices
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.internal.Util

@JsonClass(generateAdapter = true)
data class MatchLiveInfo(
    @Json(name = "kind")
    @JvmField
    val kind: String,

    @Json(name = "event")
    @JvmField
    val event: String,

    @Json(name = "data")
    @JvmField
    val matchInfo: MatchInfo? = null
) {
    companion object {
        @JvmStatic
        fun fromJson(json: String): MatchLiveInfo? {
            // The adapter is looked up on every call; malformed JSON or a missing kind or event
            // makes Moshi throw instead of returning null.
            val adapter = AppServices.getMoshi().adapter<MatchLiveInfo>(MatchLiveInfo::class.java, Util.NO_ANNOTATIONS)
            return adapter.fromJson(json)
        }
    }
}
