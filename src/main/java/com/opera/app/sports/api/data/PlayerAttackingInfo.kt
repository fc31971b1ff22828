package com.opera.app.sports.api.data

import com.squareup.moshi.Json

/**
 * Represent attacking info of player.
 */
data class PlayerAttackingInfo(
        @Json(name = "assist")
        @JvmField
        val assist: String,
        @Json(name = "goal")
        @JvmField
        val goal: String,
        @Json(name = "shot")
        @JvmField
        val shot: String,
        @Json(name = "shot_on")
        @JvmField
        val shotOn: String,
        @Json(name = "shot_off")
        @JvmField
        val shotOff: String,
        @Json(name = "shot_on_per_goal")
        @JvmField
        val shotOnPer: String,
        @Json(name = "foul_against")
        @JvmField
        val foul: String? = null,
        @Json(name = "cross")
        @JvmField
        val cross: String? = null,
        @Json(name = "crosse")
        @JvmField
        val crosses: String? = null,
        @Json(name = "possession")
        @JvmField
        val possession: String? = null,
        @Json(name = "foul_suffered")
        @JvmField
        val foulSuffered: String? = null
)
