/*
 * Odds response holding a map from string keys to OddsData under the JSON key data.
 */
package com.opera.android.apexfootball.api

import com.opera.android.apexfootball.poko.OddsData
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ScoresOddsResponse(
    val data: Map<String, OddsData>
)
