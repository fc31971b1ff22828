/*
 * Badge settings read from JSON; background_color, badge_text and show are all required, with no
 * defaults.
 */
package com.opera.app.sports.api.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class EventEntranceConfigBadge(
    @Json(name = "background_color") val backgroundColor: String,
    @Json(name = "badge_text") val text: String,
    @Json(name = "show") val show: Boolean
)
