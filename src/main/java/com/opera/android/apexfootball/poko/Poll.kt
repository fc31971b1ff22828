/*
 * Describes a poll read from JSON: its rule id, an optional title that may be null, a vote count,
 * a closed flag and its options.
 */
package com.opera.android.apexfootball.poko

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Poll(
    @Json(name = "rule_id") val ruleId: Int,
    @Json(name = "title") val title: String?,
    @Json(name = "votes") val votes: Int,
    @Json(name = "closed") val closed: Boolean,
    @Json(name = "options") val options: List<PollOption>,
)
