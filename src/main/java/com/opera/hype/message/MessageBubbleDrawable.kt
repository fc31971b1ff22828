package com.opera.hype.message

import android.content.res.Resources
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.util.TypedValue

/**
 * The bubble behind a message's content: layer 0 is the stroke, layer 1 the fill drawn 1dp inside
 * it, so each can be tinted on its own. The corner at the sender's side of the list is kept small,
 * on the left for incoming messages and on the right for outgoing ones.
 */
fun messageBubbleMargins(res: Resources, incoming: Boolean): LayerDrawable {
    fun dp(value: Float) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, res.displayMetrics)
    val large = dp(18f)
    val small = dp(4f)
    // Top-left, top-right, bottom-right, bottom-left, each as an x/y pair.
    val radii = if (incoming) {
        floatArrayOf(large, large, large, large, large, large, small, small)
    } else {
        floatArrayOf(large, large, large, large, small, small, large, large)
    }
    val stroke = GradientDrawable().apply {
        cornerRadii = radii
        setColor(0xFF000000.toInt())
    }
    val fill = GradientDrawable().apply {
        cornerRadii = radii
        setColor(0xFF000000.toInt())
    }
    val inset = dp(1f).toInt()
    return LayerDrawable(arrayOf(stroke, fill)).apply {
        setLayerInset(1, inset, inset, inset, inset)
    }
}
