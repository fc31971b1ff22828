/*
 * Holds optional settings read from JSON. Every field is nullable and defaults to null, or to 0
 * for the numeric fields. The nested badge and countdown objects are parsed into their own
 * classes.
 */
package com.opera.app.sports.api.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The JSON key for pageShowName is pageName, unlike the snake_case keys of the other fields.
 */
@JsonClass(generateAdapter = true)
class EventEntranceConfigExtra(
    @Json(name = "button_text") val text: String? = null,
    @Json(name = "interval") val intervalHours: Long? = 0L,
    @Json(name = "max_count") val maxCount: Int? = 0,
    @Json(name = "pageName") val pageShowName: String? = null,
    @Json(name = "picture") val picture: String? = null,
    @Json(name = "background_color") val backgroundColor: String? = null,
    @Json(name = "icon") val icon: String? = null,
    @Json(name = "title") val title: String? = null,
    @Json(name = "sub_title") val subTitle: String? = null,
    @Json(name = "show_badge") val showBadge: EventEntranceConfigBadge? = null,
    @Json(name = "show_times_shake") val showShakes: Int? = 0,
    @Json(name = "show_countdown") val showCountDown: EventEntranceConfigCountDown? = null,
    @Json(name = "countdown_edit") val countDownStart: Int? = 0,
    @Json(name = "priority") val priority: Int? = 0
)
