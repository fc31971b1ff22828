/*
 * Holds a single string field named data, filled with its default when absent.
 */
package com.opera.android.apexfootball.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubscriptionResponse(
  val data: String = "",
)
