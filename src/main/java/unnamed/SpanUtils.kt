package unnamed

import android.text.Spannable
import kotlin.reflect.KClass

/** Helpers for spans on editable text. */
object SpanUtils {
    /** Removes every span of [type] from [text]. */
    fun <T : Any> removeSpans(text: Spannable, type: KClass<T>) {
        for (span in text.getSpans(0, text.length, type.java)) {
            text.removeSpan(span)
        }
    }
}
