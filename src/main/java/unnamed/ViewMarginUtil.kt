package unnamed

import android.view.View
import android.view.ViewGroup

/** Sets the given margins of a view already in a layout; a side not named keeps its margin. */
object ViewMarginUtil {
    fun setMargins(view: View, left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null) {
        val params = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        params.setMargins(left ?: params.leftMargin, top ?: params.topMargin, right ?: params.rightMargin, bottom ?: params.bottomMargin)
        view.layoutParams = params
    }
}
