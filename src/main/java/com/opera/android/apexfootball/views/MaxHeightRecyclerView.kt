/*
 * A RecyclerView whose height is capped by a maxHeight styled attribute read once at construction.
 */
package com.opera.android.apexfootball.views

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import unnamed.ViewStyleables

class MaxHeightRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {
    @JvmField
    val maxHeight: Int

    init {
        val ta = context.obtainStyledAttributes(attrs, ViewStyleables.MaxHeightRecyclerView)
        // Attribute index 0: maximum height
        maxHeight = ta.getDimensionPixelSize(0, 0)
        ta.recycle()
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        // A positive cap replaces the parent's height spec with AT_MOST maxHeight, so shorter
        // content stays short; 0, the default when unset, keeps the parent's spec.
        super.onMeasure(widthSpec, if (maxHeight > 0) MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST) else heightSpec)
    }
}
