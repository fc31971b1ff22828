/*
 * Wraps a single required EventVenue under the JSON key "venue".
 */
package com.opera.android.apexfootball.oscore.data.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Venue(
    val venue: EventVenue
)
