/*
 * Moshi model wrapping the event endpoint's required, non-null Event.
 */
package com.opera.android.apexfootball.api

import com.opera.android.apexfootball.poko.Event
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FullEventResponse(val event: Event)
