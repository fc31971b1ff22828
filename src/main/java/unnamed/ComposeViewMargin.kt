package unnamed

import android.view.View
import android.view.ViewGroup
import kotlin.math.roundToInt

/** Sets the view's top margin, given in dp (the match table's host view, once it is laid out in its parent). */
fun View.setMargin(top: Int) {
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    params.topMargin = (top * resources.displayMetrics.density).roundToInt()
    layoutParams = params
}
