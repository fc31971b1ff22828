/*
 * Groups a list of odds under a bet name read from the JSON key name.
 */
package com.opera.android.apexfootball.poko

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OddsData(@Json(name = "name") val betName: String, val odds: List<Odd>)
