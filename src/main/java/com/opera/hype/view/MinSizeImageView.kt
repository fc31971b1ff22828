package com.opera.hype.view

import android.content.Context
import android.util.AttributeSet

import com.google.android.material.imageview.ShapeableImageView

import kotlin.math.max

class MinSizeImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : ShapeableImageView(context, attrs) {

    /**
     * Scale image size relative to min size and preserving it's original aspect ratio.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // A zero size would make the scale divisions below divide by zero.
        if (measuredWidth <= 0 || measuredHeight <= 0) {
            return
        }

        // Desired size is never below the measured size, so the view only grows.
        val desiredWidth = max(suggestedMinimumWidth, measuredWidth)
        val desiredHeight = max(suggestedMinimumHeight, measuredHeight)
        val widenDesired = measuredWidth < desiredWidth
        val heightenDesired = measuredHeight < desiredHeight
        if (!widenDesired && !heightenDesired) {
            // No need to re-measure.
            return
        }

        val widthScale = desiredWidth.toFloat() / measuredWidth
        val heightScale = desiredHeight.toFloat() / measuredHeight

        when {
            // For example, measured 50x80 with a minimum of 100x100 gives widthScale 2.0 and
            // heightScale 1.25. Width wins, so the result is 100x160 and both minimums are met.
            widenDesired && heightenDesired -> {
                // Image is smaller in both dimensions, choose larger scale
                if (widthScale > heightScale) {
                    // Scale height by width:
                    val finalHeight = (measuredHeight * widthScale).toInt()
                    // toInt truncates, so the scaled side can be up to one pixel short of the
                    // exact ratio.
                    setMeasuredDimension(desiredWidth, finalHeight)
                } else {
                    // Scale width by height:
                    val finalWidth = (measuredWidth * heightScale).toInt()
                    setMeasuredDimension(finalWidth, desiredHeight)
                }
            }
            widenDesired -> {
                // Scale height by width:
                val finalHeight = (measuredHeight * widthScale).toInt()
                setMeasuredDimension(desiredWidth, finalHeight)
            }
            heightenDesired -> {
                // Scale width by height:
                val finalWidth = (measuredWidth * heightScale).toInt()
                setMeasuredDimension(finalWidth, desiredHeight)
            }
        }
    }
}
