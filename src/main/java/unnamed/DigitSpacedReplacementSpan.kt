/*
 * Draws the span's text twice, first with the caller's paint and then after leftStrokePaint's
 * settings are applied to it. Before that, rightStrokePaint records the paint's color, style,
 * stroke and the view's shadow.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan
import android.widget.TextView

class DigitSpacedReplacementSpan(
    view: TextView,
    spacing: Int
) : ReplacementSpan() {
    val leftStrokePaint = SpanPaintState(spacing, 0.04f, view, 118)
    val rightStrokePaint = SpanPaintState(0, 0f, view, 127)

    override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int,
                      x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        // The first pass uses the paint exactly as the caller passed it.
        canvas.drawText(text, start, end, x, y.toFloat(), paint)

        // This capture must run before leftStrokePaint changes the paint, or the restore would
        // bring back the altered settings.
        with (rightStrokePaint) {
            color = paint.color
            style = paint.style
            strokeJoin = paint.strokeJoin
            strokeMiter = paint.strokeMiter
            strokeWidth = paint.strokeWidth
            shadowRadius = view.shadowRadius
            shadowColor = view.shadowColor
        }

        leftStrokePaint.applyTo(paint)
        canvas.drawText(text, start, end, x, y.toFloat(), paint)

        // Puts the captured settings back on the caller's paint.
        rightStrokePaint.applyTo(paint)
    }

    override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int,
                         fmi: Paint.FontMetricsInt?): Int {
        // Font metrics are copied only when fmi is given. The width is the measured text of start
        // to end, truncated to Int.
        fmi?.let { paint.getFontMetricsInt(it) }
        return paint.measureText(text.toString().substring(start until end)).toInt()
    }
}
