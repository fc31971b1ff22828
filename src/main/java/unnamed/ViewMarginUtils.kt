package unnamed

import android.view.View

/** Sets a view's layout size in place (guess from the one call: -1 is MATCH_PARENT); [Int.MIN_VALUE] keeps a side as it is. */
object ViewMarginUtils {
    @JvmStatic
    fun update(view: View, width: Int, height: Int) {
        val params = view.layoutParams ?: return
        if (width != Int.MIN_VALUE) params.width = width
        if (height != Int.MIN_VALUE) params.height = height
        view.layoutParams = params
    }
}
