/*
 * Defines match statuses, each with a numeric value used in JSON, a code string, a general label
 * and a match detail label. The nested Adapter lets Moshi convert between the integer and the
 * enum, and getLabel resolves the general label through a Context.
 */
package com.opera.app.sports.api.data

import android.content.Context
import com.opera.app.sports.R
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

/**
 * 'semantic'/'product'-level status for match
 */
enum class MatchStatus constructor(
        @JvmField
        val value: Int,
        @JvmField
        val code: String,
        @JvmField
        val label: Int,
        @JvmField
        val matchDetailLabel: Int
) {
    NOT_STARTED(0, "not_started", R.string.empty, R.string.empty),
    IN_PROGRESS(1, "in_progress", R.string.empty, R.string.empty),
    FINISHED(2, "finished", R.string.finished_abbr, R.string.empty),
    CANCELED(3, "canceled", R.string.canceled_abbr, R.string.canceled_abbr),
    INTERRUPTED(4, "interrupted", R.string.interrupted_abbr, R.string.interrupted_abbr),
    POSTPONED(5, "postponed", R.string.postponed_abbr, R.string.postponed),
    ;

    class Adapter {
        @FromJson
        fun fromJson(value: Int): MatchStatus {
            return fromValue(value)
        }

        @ToJson
        fun toJson(status: MatchStatus): Int {
            return status.value
        }
    }

    companion object {
        /**
         * Searches all values in turn; an unknown number such as 9 falls back to NOT_STARTED
         * instead of failing.
         */
        fun fromValue(value: Int): MatchStatus {
            for (status in values()) {
                if (status.value == value) {
                    return status
                }
            }

            return NOT_STARTED
        }
    }

    fun getLabel(context: Context): String {
        return context.getString(label)
    }
}
