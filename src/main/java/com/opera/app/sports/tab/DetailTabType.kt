/*
 * Lists the kinds of detail-page tab, each with the string code it uses in JSON. Any code that is
 * not listed maps to UNSUPPORTED.
 */
package com.opera.app.sports.tab

import androidx.annotation.Keep
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

@Keep
enum class DetailTabType(
    val code: String,
) {
    UNSUPPORTED(""),
    H5("webview"),
    NEWS("summary"),
    CHAT("hype"),
    ;

    /**
     * A Moshi adapter object that converts this enum to and from its code. It only takes effect
     * once it is added to a Moshi builder.
     */
    class Adapter {
        @FromJson
        fun fromJson(code: String): DetailTabType {
            return DetailTabType.fromCode(code)
        }

        @ToJson
        fun toJson(status: DetailTabType): String = status.code
    }

    companion object {
        // Unknown codes map to UNSUPPORTED.
        fun fromCode(code: String): DetailTabType {
            // The first enum whose code matches exactly wins, and the comparison is
            // case-sensitive.
            return values().find { it.code == code } ?: UNSUPPORTED
        }
    }
}
