/*
 * Response holding the polls read from the JSON "polls" field, which must be present and non-null.
 */
package com.opera.android.apexfootball.api

import androidx.annotation.Keep
import com.opera.android.apexfootball.poko.Poll
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class PollQuestionsResponse(
    @Json(name = "polls")
    val polls: List<Poll>,
)
