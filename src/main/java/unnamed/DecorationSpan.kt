/*
 * Sets both paint flags from the constructor values, so a false value clears that decoration
 * rather than leaving it unchanged.
 */
package unnamed

import android.text.TextPaint
import android.text.style.CharacterStyle

/**
 * A span that sets both [TextPaint.isUnderlineText]
 * and [TextPaint.isStrikeThruText].
 */
class DecorationSpan(
    val underline: Boolean,
    val strikeThrough: Boolean
) : CharacterStyle() {
    override fun updateDrawState(textPaint: TextPaint) {
        textPaint.isUnderlineText = underline
        textPaint.isStrikeThruText = strikeThrough
    }
}
