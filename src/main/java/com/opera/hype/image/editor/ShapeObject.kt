/*
 * Spline shapes drawn with a solid stroke in one fixed colour. Each draw sets the stroke width
 * from the display density and view scale before SplineShape draws the path. The colour is
 * parcelled after the superclass fields.
 */
package com.opera.hype.image.editor

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.os.Parcel
import android.util.TypedValue
import com.opera.hype.image.editor.ImageObject.ObjectType
import unnamed.DrawContext

internal abstract class ShapeObject(
    points: List<PointF>,
    val color: Int,
    type: ObjectType
) : SplineShape(points, type) {

    init {
        strokePaint.color = color
    }

    open fun preparePaint(context: DrawContext): Paint {
        val paint = strokePaint
        // The width is 8dp in pixels, truncated, times the view scale; density 3 and scale 0.5
        // give 24 × 0.5 = 12.
        paint.strokeWidth = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            8f,
            context.resources.displayMetrics
        ).toInt() * context.dimensions.scale
        return paint
    }

    final override fun draw(canvas: Canvas, context: DrawContext) {
        preparePaint(context)
        super.draw(canvas, context)
    }

    final override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeInt(color)
    }
}
