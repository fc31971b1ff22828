/*
 * Maps the search default type strings to enum constants. fromValue matches exactly and falls back
 * to LEAGUE for unknown input, which the Moshi Adapter uses.
 */
package com.opera.app.sports.api.data

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

enum class SearchDefaultType(@JvmField val value: String) {
    LEAGUE("league"),
    GROUP("group"),
    TEAM("team");

    class Adapter {
        @FromJson
        fun fromJson(value: String) = fromValue(value)

        @ToJson
        fun toJson(type: SearchDefaultType) = type.value
    }

    companion object {
        fun fromValue(value: String) = values().find { it.value == value } ?: LEAGUE
    }
}
