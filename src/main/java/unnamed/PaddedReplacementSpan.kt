/*
 * Wraps another span entry as a ReplacementSpan. Both getSize and draw first let paintHelper
 * adjust the given Paint, then delegate to span with the same arguments. Measuring and drawing
 * therefore see the same paint state.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan

class PaddedReplacementSpan(val span: SequenceEntry) : ReplacementSpan(), SpanDrawer {
    val paintHelper = PaintHelper()

    /**
     * Always reports a single entry.
     */
    override val count: Int
        get() = 1

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        paintHelper.applyTo(paint)
        span.draw(canvas, text, start, end, x, top, y, bottom, paint)
    }

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        paintHelper.applyTo(paint)
        return span.getSize(paint, text, start, end, fm)
    }
}
