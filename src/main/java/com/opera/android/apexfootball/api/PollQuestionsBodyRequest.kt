/*
 * Request body for fetching poll questions; the Kotlin names differ from the wire names, and
 * matchId is sent as "oscore_id".
 */
package com.opera.android.apexfootball.api

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class PollQuestionsBodyRequest(
    @Json(name = "user_id")
    val userId: String,
    @Json(name = "oscore_id")
    val matchId: Long,
    @Json(name = "lang")
    val language: String,
    @Json(name = "country")
    val country: String,
)
