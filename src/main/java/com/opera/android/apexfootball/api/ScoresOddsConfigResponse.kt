/*
 * Odds provider configuration as received in JSON: a display name, several icon and logo URLs, a
 * click URL, a feature list and a multi-bet URL. Every property has a default, so any key may be
 * absent, and features falls back to an empty list.
 */
package com.opera.android.apexfootball.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ScoresOddsConfigResponse(
    @Json(name = "name") val oddsProviderName: String? = null,
    @Json(name = "normal_icon") val footballOddsIconUrl: String? = null,
    @Json(name = "light_icon") val footballOddsSecondaryLogoUrl: String? = null,
    @Json(name = "logo_click_url") val footballOddsLogoClickUrl: String? = null,
    @Json(name = "small_icon") val footballOddsLogoUrl: String? = null,
    @Json(name = "features") val features: List<String> = emptyList(),
    @Json(name = "multiple_betting_url") val multiBetUrl: String? = null
)
