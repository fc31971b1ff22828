/*
 * Reports its measured width to onMeasureListener after each measure pass. It runs after
 * super.onMeasure, so measuredWidth is already set.
 */
package com.opera.hype.chat

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

class WidthMeasuringRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {
    var onMeasureListener: ((Int) -> Unit)? = null

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        super.onMeasure(widthSpec, heightSpec)
        onMeasureListener?.invoke(measuredWidth)
    }
}
