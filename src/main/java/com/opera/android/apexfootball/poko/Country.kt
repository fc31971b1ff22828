package com.opera.android.apexfootball.poko

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Holds a country's continent and name, with an optional logo URL that defaults to null when
 * absent.
 */
@JsonClass(generateAdapter = true)
data class Country(
    val continent: String,
    val name: String,
    @Json(name = "logo_url") val logoUrl: String? = null,
)
