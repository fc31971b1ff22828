package unnamed

import android.view.View
import android.view.ViewGroup

/** Helpers for lists of views. */
object ListUtils {
    /** [root] and every view below it, parents before their children. */
    @JvmStatic
    fun collectViews(root: View): List<View> {
        val views = ArrayList<View>()
        fun visit(view: View) {
            views.add(view)
            if (view is ViewGroup) {
                for (i in 0 until view.childCount) visit(view.getChildAt(i))
            }
        }
        visit(root)
        return views
    }
}
