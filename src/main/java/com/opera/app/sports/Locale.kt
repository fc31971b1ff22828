/*
 * A country and language pair read from the JSON keys "country" and "lang". Value equality lets
 * HostsConfig compare a requested pair with the configured ones.
 */
package com.opera.app.sports

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
class Locale(
    @Json(name = "country") val country: String,
    @Json(name = "lang") val language: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (Locale::class.java != other?.javaClass) return false
        other as Locale
        if (country != other.country) return false
        if (language != other.language) return false
        return true
    }

    override fun hashCode(): Int {
        var result = country.hashCode()
        // The hash combines both fields with multiplier 31, so pairs that are equal under equals
        // always hash alike.
        result = 31 * result + language.hashCode()
        return result
    }
}
