package com.opera.hype.image.editor

import android.graphics.Paint
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.TypedValue
import unnamed.DrawContext

/**
 * A specialised [ShapeObject], which is used for creating a see-through like graphic drawings, with
 * a stroke outline of the underlying image.
 *
 * @see ImageObject
 */
internal class CutoutElement(
    color: Int,
    points: List<PointF>,
) : ShapeObject(points, color, ObjectType.CUTOUT) {
    init {
        // SRC_IN draws the stroke only where pixels already exist, so it takes the shape of the
        // underlying image.
        strokePaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    }

    override fun preparePaint(context: DrawContext): Paint {
        val paint = strokePaint

        // Outside preview the color is fully transparent.
        paint.color = if (context.preview) color else 0

        if (context.preview) {
            val res = context.context.resources
            // 1dp in pixels, truncated to whole pixels; at density 2.75 this gives 2px.
            val size = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                1f,
                res.displayMetrics,
            ).toInt().toFloat()
            @Suppress("MagicNumber")
            paint.setShadowLayer(size, 0f, 0f, -0x1000000)
        } else {
            // The paint is shared, so a shadow from a preview draw would otherwise remain.
            paint.clearShadowLayer()
        }

        return super.preparePaint(context)
    }
}
