package com.opera.app.sports.tab

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * One home tab of a language's config; "type" is the key of the tab to show.
 */
@JsonClass(generateAdapter = true)
@Keep
data class TabConfig(
    @Json(name = "type")
    val type: String,
)
