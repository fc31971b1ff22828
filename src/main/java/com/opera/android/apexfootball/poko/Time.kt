/*
 * Holds ten optional match-clock readings that Moshi reads from and writes to JSON, mapping
 * snake_case keys onto camelCase properties.
 */
package com.opera.android.apexfootball.poko

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property is a nullable Double defaulting to null, so an object with any subset of keys, or
 * none, still builds. The keys start and current keep their property names.
 */
@JsonClass(generateAdapter = true)
data class Time(
                                              val start                    : Double? = null,
    @Json(name = "first_half"               ) val firstHalf                : Double? = null,
    @Json(name = "first_half_extended"      ) val firstHalfExtended        : Double? = null,
    @Json(name = "second_half"              ) val secondHalf               : Double? = null,
    @Json(name = "second_half_extended"     ) val secondHalfExtended       : Double? = null,
    @Json(name = "first_half_extra"         ) val firstHalfExtra           : Double? = null,
    @Json(name = "first_half_extra_extended") val firstHalfExtraExtended   : Double? = null,
    @Json(name = "second_half_extra"        ) val secondHalfExtra          : Double? = null,
    @Json(name = "second_half_extra_extended") val secondHalfExtraExtended : Double? = null,
                                              val current                  : Double? = null
)
