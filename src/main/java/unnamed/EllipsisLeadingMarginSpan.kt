/*
 * A leading-margin span that takes up no margin width. It acts only when an ellipsized last line
 * is drawn. In that case it shifts the canvas to the right by a left offset plus an ellipsis
 * width.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.style.LeadingMarginSpan

internal class EllipsisLeadingMarginSpan : LeadingMarginSpan {
    /**
     * Returning zero means the span never indents the text.
     */
    override fun getLeadingMargin(first: Boolean): Int {
        return 0
    }

    override fun drawLeadingMargin(
        c: Canvas?,
        p: Paint?,
        x: Int,
        dir: Int,
        top: Int,
        baseline: Int,
        bottom: Int,
        text: CharSequence?,
        start: Int,
        end: Int,
        first: Boolean,
        layout: Layout?
    ) {
        // Only consider if is drawing last visible line and it is ellipsized
        if (layout != null && p != null) {
            // Finds the layout line that holds the span's start offset.
            val line = layout.getLineForOffset(start)
            // Only the final line counts, and only when the layout reports ellipsized characters
            // on it. All other lines are left untouched.
            if (line == layout.lineCount - 1 && layout.getEllipsisCount(line) > 0) {
                val offset = getLeftOffset(layout, line, p)
                val width = getEllipsisWidth(layout, line, p)
                // A zero total would be a no-op translation, so it is skipped.
                if ((offset + width) != 0.0f) {
                    c!!.translate(offset + width, 0f)
                }
            }
        }
    }
}
