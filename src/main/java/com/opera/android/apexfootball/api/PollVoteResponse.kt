/*
 * Response body for a poll vote, carrying one required PolVoteResult under the JSON key result.
 */
package com.opera.android.apexfootball.api

import androidx.annotation.Keep
import com.opera.android.apexfootball.poko.PolVoteResult
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class PollVoteResponse(@Json(name = "result") val result: PolVoteResult)
