/*
 * Gives each row whose view type is listed a bottom gap as tall as the drawable's intrinsic
 * height, then paints the drawable into that gap; both steps use the same view-type test, so a gap
 * and its divider always appear together.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws [dividerDrawable] below each row of a vertical list whose view type is one of
 * [rowsProvidingDividers], and leaves room for it.
 */
class LinearDividersAndMarginsDecoration(
    private val dividerDrawable: Drawable,
    private val rowsProvidingDividers: IntArray,
) : RecyclerView.ItemDecoration() {

    private fun hasDivider(parent: RecyclerView, view: View): Boolean {
        val holder = parent.getChildViewHolder(view) ?: return false
        return holder.itemViewType in rowsProvidingDividers
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (hasDivider(parent, view)) {
            outRect.bottom = dividerDrawable.intrinsicHeight
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (!hasDivider(parent, child)) continue
            val params = child.layoutParams as RecyclerView.LayoutParams
            // The margin and translationY keep the divider under a moving row; for bottom 300,
            // margin 8, translationY 0 and a 2px drawable, it spans 308 to 310.
            val top = child.bottom + params.bottomMargin + child.translationY.toInt()
            dividerDrawable.setBounds(left, top, right, top + dividerDrawable.intrinsicHeight)
            dividerDrawable.draw(canvas)
        }
    }
}
