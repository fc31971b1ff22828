/*
 * Draws two stroked arcs forming a ring split in proportion to firstValue and secondValue,
 * clockwise from the top. Colors and stroke width are read once in the constructor, and one Paint
 * is recolored for each arc.
 */
package com.opera.android.apexfootball.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import unnamed.ViewStyleables

class PieChartView : View {
    @JvmField var firstValue: Float = 0.0f
    @JvmField var secondValue: Float = 0.0f
    @JvmField val arcPaint: Paint
    @JvmField val firstColor: Int
    @JvmField val secondColor: Int
    @JvmField val strokeWidth: Float

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val ta = context.theme.obtainStyledAttributes(attrs, ViewStyleables.PieChartView, 0, 0)
        try {
            // Attribute indices: 0 stroke width, 1 first color, 2 second color
            firstColor = ta.getColor(1, Color.GRAY)
            secondColor = ta.getColor(2, Color.BLACK)
            strokeWidth = ta.getDimension(0, 0f)
        } finally {
            ta.recycle()
        }

        arcPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        arcPaint.setStyle(Paint.Style.STROKE)
        arcPaint.setStrokeWidth(strokeWidth)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val total = firstValue + secondValue
        // With both values 0 the sweeps become NaN, both checks below fail and nothing is drawn.
        val firstSweep = firstValue / total * 360f
        val secondSweep = secondValue / total * 360f

        val centerX = width / 2f
        val centerY = height / 2f

        // Inset by half the stroke so the stroke stays inside the smaller of width and height.
        val radius = Math.min(centerX, centerY) - strokeWidth / 2

        if (firstSweep > 0) {
            arcPaint.setColor(firstColor)
            // Each arc starts 3 degrees late and ends 3 degrees early, leaving gaps between arcs;
            // for values 1 and 3 the first arc covers 273 to 357 degrees and the second 363 to
            // 627.
            canvas.drawArc(centerX - radius, centerY - radius, centerX + radius, centerY + radius,
                    270f + 3, firstSweep - 6, false, arcPaint)
        }

        if (secondSweep > 0) {
            arcPaint.setColor(secondColor)
            canvas.drawArc(centerX - radius, centerY - radius, centerX + radius, centerY + radius,
                    270f + firstSweep + 3, secondSweep - 6, false, arcPaint)
        }
    }
}
