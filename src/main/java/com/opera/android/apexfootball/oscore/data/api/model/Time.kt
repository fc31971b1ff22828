/*
 * Holds match timing values: a required start and nine optional Long values, each defaulting to
 * null when not supplied, for the halves, their extended and extra variants, and current.
 */
package com.opera.android.apexfootball.oscore.data.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Time(
    val start: Long,
    @Json(name = "first_half") val firstHalf: Long? = null,
    @Json(name = "first_half_extended") val firstHalfExtended: Long? = null,
    @Json(name = "second_half") val secondHalf: Long? = null,
    @Json(name = "second_half_extended") val secondHalfExtended: Long? = null,
    @Json(name = "first_half_extra") val firstHalfExtra: Long? = null,
    @Json(name = "first_half_extra_extended") val firstHalfExtraExtended: Long? = null,
    @Json(name = "second_half_extra") val secondHalfExtra: Long? = null,
    @Json(name = "second_half_extra_extended") val secondHalfExtraExtended: Long? = null,
    val current: Long? = null
)
