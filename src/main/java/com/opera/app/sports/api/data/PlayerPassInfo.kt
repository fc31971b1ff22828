/*
 * Carries a player's passing and crossing figures, each kept as the raw String read from JSON.
 */
package com.opera.app.sports.api.data

import com.squareup.moshi.Json

data class PlayerPassInfo(
    @Json(name = "key_pass")
    val keyPass: String,
    @Json(name = "cross")
    val cross: String,
    @Json(name = "success_cross")
    val successCross: String,
    @Json(name = "crosses_percent")
    val crossesPercent: String,
)
