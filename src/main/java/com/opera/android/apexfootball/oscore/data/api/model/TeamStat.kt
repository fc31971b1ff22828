/*
 * Holds one team statistic: an optional numeric value with its required text.
 */
package com.opera.android.apexfootball.oscore.data.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TeamStat(
    val value: Double?,
    val text: String
)
