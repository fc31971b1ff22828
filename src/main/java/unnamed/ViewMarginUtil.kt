package unnamed

import android.view.View
import android.view.ViewGroup
import kotlin.math.roundToInt

/** Sets the given margins of a view already in a layout; a side not named keeps its margin. */
object ViewMarginUtil {
    fun setMargins(view: View, left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null) {
        val params = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        params.setMargins(left ?: params.leftMargin, top ?: params.topMargin, right ?: params.rightMargin, bottom ?: params.bottomMargin)
        view.layoutParams = params
    }
}

/** Sets the view's top margin, given in dp (the match table's host view, once it is laid out in its parent). */
fun View.setMargin(top: Int) = ViewMarginUtil.setMargins(this, top = (top * resources.displayMetrics.density).roundToInt())
