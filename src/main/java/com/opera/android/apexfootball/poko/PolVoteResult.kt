/*
 * Holds a vote total from vote_sum and a list of float poll values from polls.
 */
package com.opera.android.apexfootball.poko

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PolVoteResult(
    @Json(name = "vote_sum") val votes: Int,
    @Json(name = "polls") val polls: List<Float>,
)
