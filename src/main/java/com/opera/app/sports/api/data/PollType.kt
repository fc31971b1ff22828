/*
 * Maps the server's numeric poll type to an enum that carries the string resource for its label.
 */
package com.opera.app.sports.api.data

import com.opera.app.sports.R
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

enum class PollType(val value: Int, val code: Int) {
    TOPIC(1, R.string.topic_text),
    POLL(2, R.string.poll_text),
    RADIO(3, R.string.poll_text),
    MULTIPLE(4, R.string.poll_text);

    companion object {
        // Unknown values fall back to POLL
        fun fromValue(value: Int): PollType {
            return values().firstOrNull { it.value == value } ?: POLL
        }
    }
    /**
     * Registering this with Moshi turns Int fields into PollType, for example 5 reads as POLL and
     * then writes back as 2.
     */
    class Adapter {
        @FromJson
        fun fromJson(value: Int): PollType {
            return fromValue(value)
        }

        @ToJson
        fun toJson(type: PollType): Int {
            return type.value
        }
    }
}
