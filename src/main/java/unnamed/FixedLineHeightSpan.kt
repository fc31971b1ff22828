/*
 * Line height span that forces each line to a fixed pixel height by scaling the font metrics.
 */
package unnamed

import android.graphics.Paint
import android.text.style.LineHeightSpan
import kotlin.math.ceil

class FixedLineHeightSpan(val lineHeight: Float) : LineHeightSpan {
    override fun chooseHeight(text: CharSequence, start: Int, end: Int, spanStartV: Int, v: Int, fontMetricsInt: Paint.FontMetricsInt) {
        val originalHeight = fontMetricsInt.descent - fontMetricsInt.ascent
        // Zero or negative heights are skipped, since they would divide by zero or invert the
        // ratio.
        if (originalHeight <= 0) return

        val fixedHeight = ceil(lineHeight.toDouble()).toFloat().toInt()
        // Example: lineHeight 20.3 gives fixedHeight 21. With ascent -16 and descent 4, the ratio
        // is 21/20 = 1.05, descent becomes 5 and ascent becomes -16.
        val ratio = fixedHeight * 1f / originalHeight
        fontMetricsInt.descent = ceil(fontMetricsInt.descent * ratio.toDouble()).toInt()
        fontMetricsInt.ascent = fontMetricsInt.descent - fixedHeight
    }
}
