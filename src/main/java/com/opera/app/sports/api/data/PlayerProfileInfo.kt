/*
 * Describes a player's profile as read from JSON. Every field is a required String except team,
 * which is optional and defaults to null. Numeric-looking values such as height and shirt number
 * stay as text.
 */
package com.opera.app.sports.api.data

import com.squareup.moshi.Json

data class PlayerProfileInfo(
    @Json(name = "height")
    val height: String,

    @Json(name = "weight")
    val weight: String,

    @Json(name = "shirt_number")
    val shirtNumber: String,

    @Json(name = "country_id")
    val countryId: String,

    @Json(name = "name")
    val name: String,

    @Json(name = "country")
    val country: String,

    @Json(name = "position")
    val position: String,

    @Json(name = "position_key")
    val positionKey: String,

    @Json(name = "birthday")
    val birthday: String,

    @Json(name = "team")
    val team: PublisherInfo? = null,

    @Json(name = "country_logo")
    val countryLogo: String,
)
