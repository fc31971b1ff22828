/*
 * Draws a pill-shaped bar split into three shares: the start value fills from the left, the end
 * value fills from the right, and the neutral share is the background left showing between them.
 * Colors come from styled attributes, and the three public counts are read on each draw.
 */
package com.opera.android.apexfootball.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import java.lang.Math
import unnamed.ViewStyleables

class HorizontalBarChartView(
    context: Context,
    attrs: AttributeSet?,
) : View(context, attrs, 0) {

    val backgroundPaint: Paint
    val startBarPaint: Paint
    val endBarPaint: Paint

    @JvmField var startValue = 0
    @JvmField var endValue = 0
    @JvmField var neutralValue = 0

    init {
        val ta = context.theme.obtainStyledAttributes(attrs, ViewStyleables.HorizontalBarChartView, 0, 0)
        try {
            // Attribute indices: 0 background, 1 end bar, 2 start bar
            backgroundPaint = Paint().apply {
                color = ta.getColor(0, Color.GRAY)
            }

            startBarPaint = Paint().apply {
                color = ta.getColor(2, Color.BLACK)
            }

            endBarPaint = Paint().apply {
                color = ta.getColor(1, Color.BLACK)
            }
        } finally {
            ta.recycle()
        }

        // In the layout editor each share is 1, so the preview shows three equal parts.
        if (isInEditMode) {
            startValue = 1
            neutralValue = 1
            endValue = 1
        }
    }

    override fun onDraw(canvas: Canvas) {
        // A corner radius of half the height makes the ends fully rounded.
        val radius = height / 2f
        canvas.drawRoundRect(
            0f, 0f,
            width.toFloat(),
            height.toFloat(),
            radius, radius,
            backgroundPaint
        )
        val totalValue = startValue + neutralValue + endValue
        // With all counts zero only the background is drawn, which also avoids dividing by zero.
        if (totalValue > 0) {
            // Each width is rounded on its own; for width 200 with start 3, neutral 2, end 5 the
            // start bar spans 0 to 60, the end bar 100 to 200, and 40 pixels of background remain.
            val startWidth = Math.round(width * (startValue.toFloat() / totalValue))
            val endWidth = Math.round(width * (endValue.toFloat() / totalValue))
            canvas.drawRoundRect(
                0f, 0f,
                startWidth.toFloat(),
                height.toFloat(),
                radius, radius,
                startBarPaint
            )
            canvas.drawRoundRect(
                (width - endWidth).toFloat(), 0f,
                width.toFloat(),
                height.toFloat(),
                radius, radius,
                endBarPaint
            )
        }
    }
}
