/*
 * Maps each refresh state to a fixed integer for Moshi JSON conversion.
 */
package com.opera.app.sports.newsbar

import com.squareup.moshi.ToJson
import com.squareup.moshi.FromJson

enum class RefreshState(val jsonValue: Int) {
    HIDE(0),
    SHOW(1),
    REFRESHING(2),
    FAILED(3);

    class Adapter {
        /**
         * Unknown integers, such as 7, decode to HIDE instead of failing.
         */
        @FromJson
        fun fromJson(value: Int): RefreshState = values().find { it.jsonValue == value } ?: HIDE

        @ToJson
        fun toJson(refreshState: RefreshState): Int = refreshState.jsonValue
    }
}
