package unnamed

import android.view.View
import android.view.ViewGroup

/**
 * Sets the given margins of a view whose layout params take margins; the sides left null keep
 * their current margin.
 */
fun View.applyMargins(start: Int? = null, top: Int? = null, end: Int? = null, bottom: Int? = null) {
    val params = layoutParams as ViewGroup.MarginLayoutParams
    start?.let { params.marginStart = it }
    top?.let { params.topMargin = it }
    end?.let { params.marginEnd = it }
    bottom?.let { params.bottomMargin = it }
    layoutParams = params
}
