/*
 * Holds three optional integer scores, regular, penalty and aggregate, each defaulting to null
 * when its key is absent.
 */
package com.opera.android.apexfootball.livedata

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EnvelopeScores(
    val score: Int? = null,
    @Json(name = "score_penalties")
    val scorePenalties: Int? = null,
    @Json(name = "aggregate_score")
    val scoreAggregate: Int? = null,
)
