package com.opera.app.sports.newsbar

import com.squareup.moshi.ToJson as cx6
import com.squareup.moshi.FromJson as dj2

enum class RefreshState(val jsonValue: Int) {
    HIDE(0),
    SHOW(1),
    REFRESHING(2),
    FAILED(3);

    class Adapter {
        @dj2
        fun fromJson(value: Int): RefreshState = values().find { it.jsonValue == value } ?: HIDE

        @cx6
        fun toJson(refreshState: RefreshState): Int = refreshState.jsonValue
    }
}
