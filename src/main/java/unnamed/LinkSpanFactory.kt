package unnamed

import android.text.style.UnderlineSpan

/**
 * Makes the span that marks a link's text inside a longer text (see setTextWithLink).
 */
object LinkSpanFactory {
    fun create(): Any = UnderlineSpan()
}
