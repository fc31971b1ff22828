/*
 * Describes one betting tip for a match, with its odds, and is parsed by a Moshi-generated
 * adapter.
 */
package com.opera.android.apexfootball.poko

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only handicapSpread is nullable with a default, so JSON lacking any other key, header included,
 * fails to parse.
 */
@JsonClass(generateAdapter = true)
data class TipsBet(
    @Json(name = "match_id")      val matchId: Long,
    @Json(name = "home_team_name")val homeTeamName: String,
    @Json(name = "away_team_name")val awayTeamName: String,
    @Json(name = "bet_name")      val betName: String,
    @Json(name = "odd_id")        val oddId: String,
    @Json(name = "odd_name")      val oddName: String,
    @Json(name = "odd_value")     val oddValue: Float,
    @Json(name = "odd_delta")     val oddDelta: Float,
    @Json(name = "handicap_spread")     val handicapSpread: Float? = null,

    @Json(name = "header")        val header: String,
)
