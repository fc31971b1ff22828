/*
 * Wraps a span type name. Each TextSpanKind except UNKNOWN can lazily build a TextSpanType from
 * its lowercase name, while asking UNKNOWN's factory for a value throws.
 */
package com.opera.hype.message.span

import java.util.Locale

data class TextSpanType(
    val asString: String
) {
    enum class TextSpanKind {
        MENTION, STYLE, UNKNOWN;

        val asString = name.lowercase(Locale.ENGLISH)
        val factory = lazy {
            if (this == UNKNOWN) throw IllegalStateException("Couldn't create Type out of the $UNKNOWN enum")
            TextSpanType(asString)
        }
    }

    init {
        // the matched kind is not kept
        if (TextSpanKind.values().find { it.asString == asString } == null) TextSpanKind.MENTION else
            Unit
    }
}
