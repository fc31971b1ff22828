/*
 * Moshi-bound language entry with a required name and a required list of country strings.
 */
package com.opera.app.sports.api.data

import androidx.annotation.Keep

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
class LanguageInfo(
    @Json(name = "name") @JvmField val name: String,
    @Json(name = "countries") @JvmField val countries: List<String>
) {
}
