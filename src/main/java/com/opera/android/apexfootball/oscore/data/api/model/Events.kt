/*
 * Wraps the events list; Moshi generates its JSON adapter.
 */
package com.opera.android.apexfootball.oscore.data.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Events(
    val events: List<Event>,
)
