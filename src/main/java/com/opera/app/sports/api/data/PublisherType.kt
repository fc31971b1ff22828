/*
 * Defines publisher kinds, each carrying a numeric value and a code string. Converter and Adapter
 * turn kinds into their numbers and back, both relying on fromValue for the reverse step.
 */
package com.opera.app.sports.api.data

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

enum class PublisherType(val value: Int, @JvmField val code: String) {
    NORMAL(1, "topic"), // topic
    TEAM(2, ""), // football
    LEAGUE(3, "topic"), // football
    PLAYER(101, "");

    fun isFootball(): Boolean = this == TEAM || this == LEAGUE

    companion object {
        /**
         * Example: fromValue(5) finds no match and returns NORMAL, so unknown numbers are never
         * rejected.
         */
        fun fromValue(value: Int) = PublisherType.values().find {
            it.value == value
        } ?: NORMAL
    }

    object Converter {
        fun fromInt(value: Int) = fromValue(value)

        fun toInt(type: PublisherType) = type.value
    }

    class Adapter {
        @FromJson
        fun fromJson(value: Int) = fromValue(value)

        @ToJson
        fun toJson(type: PublisherType): Int {
            return type.value
        }
    }
}
