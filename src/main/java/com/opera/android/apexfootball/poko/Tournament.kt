/*
 * Defines the tournament data that Moshi parses by generated adapter; tournament_id and name are
 * required, and the other seven fields default to null.
 */
package com.opera.android.apexfootball.poko

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Tournament(
    @Json(name = "tournament_id")
    val id: Long,
    val name: String,
    val season: String? = null,
    @Json(name = "flag_url")
    val flagUrl: String? = null,
    @Json(name = "logo_url")
    val logoUrl: String? = null,
    val gender: String? = null,
    val country: String? = null,

    // sub-objects
    val events: List<Event>? = null,
    val tabs: List<DetailTab>? = null,
)
