package unnamed

import android.text.Spanned
import kotlin.reflect.KClass

/** A span set on a text, with the range and flags it was set with. */
class SpanSet<T : Any>(val what: T, val start: Int, val end: Int, val flags: Int)

/** The spans of [kind] over the whole text, each with its range and flags. */
fun <T : Any> Spanned.spansOf(kind: KClass<T>): List<SpanSet<T>> =
    getSpans(0, length, kind.java).map { SpanSet(it, getSpanStart(it), getSpanEnd(it), getSpanFlags(it)) }
