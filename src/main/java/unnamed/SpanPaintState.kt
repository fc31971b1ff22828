package unnamed

import android.graphics.Paint
import android.widget.TextView

/**
 * Paint settings a span puts on the paint it is given. [fields] says which of them [applyTo]
 * sets, one bit each in the order declared here: color 1, style 2, stroke join 4, stroke miter 8,
 * stroke width 16, shadow radius 32, shadow color 64.
 */
class SpanPaintState(strokeWidth: Int, strokeMiter: Float, val view: TextView, private val fields: Int) {
    var color: Int = view.currentTextColor
    var style: Paint.Style = Paint.Style.STROKE
    var strokeJoin: Paint.Join = Paint.Join.MITER
    var strokeMiter: Float = strokeMiter
    var strokeWidth: Float = strokeWidth.toFloat()
    var shadowRadius: Float = 0f
    var shadowColor: Int = 0

    fun applyTo(paint: Paint) {
        if (fields and 1 != 0) paint.color = color
        if (fields and 2 != 0) paint.style = style
        if (fields and 4 != 0) paint.strokeJoin = strokeJoin
        if (fields and 8 != 0) paint.strokeMiter = strokeMiter
        if (fields and 16 != 0) paint.strokeWidth = strokeWidth
        if (fields and 96 != 0) {
            val radius = if (fields and 32 != 0) shadowRadius else 0f
            if (radius > 0f) paint.setShadowLayer(radius, 0f, 0f, shadowColor) else paint.clearShadowLayer()
        }
    }
}
