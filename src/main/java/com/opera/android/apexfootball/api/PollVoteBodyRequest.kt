/*
 * Request body for a poll vote: a question_id plus the same user, match, language and country
 * fields as the questions request, with matchId sent as "oscore_id".
 */
package com.opera.android.apexfootball.api

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class PollVoteBodyRequest(
    @Json(name = "question_id")
    val questionId: String,
    @Json(name = "user_id")
    val userId: String,
    @Json(name = "oscore_id")
    val matchId: Long,
    @Json(name = "lang")
    val language: String,
    @Json(name = "country")
    val country: String,
)
