/*
 * Holds a nullable country code and name, read from the JSON keys country_short and country_long.
 */
package com.opera.app.sports.api.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class LocationResponse(
        @Json(name = "country_short") val countryCode: String?,
        @Json(name = "country_long") val countryName: String?
)
