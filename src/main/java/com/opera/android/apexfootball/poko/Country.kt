package com.opera.android.apexfootball.poko

import unnamed.Json
import unnamed.JsonClass

/**
 * logo_url may be absent or null; continent and name must be present.
 */
@JsonClass(generateAdapter = true)
data class Country(
    val continent: String,
    val name: String,
    @Json(name = "logo_url") val logoUrl: String? = null,
)
