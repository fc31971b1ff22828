/*
 * Forces the view to a square whose side is the width given by the parent's spec, whatever height
 * was offered.
 */
package com.opera.app.sports.custom_views

import android.content.Context
import android.util.AttributeSet
import android.view.View

class SquareView(
    context: Context,
    attrs: AttributeSet?,
) : View(context, attrs, 0) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        // This compares the spec sizes rather than the measured sizes; when they are already
        // equal, the result of super.onMeasure is kept.
        if (heightSize != widthSize) {
            setMeasuredDimension(widthSize, widthSize)
        }
    }
}
