/*
 * Draws a divider drawable under each child of a RecyclerView, spanning the parent's width minus
 * its horizontal padding, with the drawable's intrinsic height.
 */
package unnamed

import android.content.Context
import android.graphics.Canvas
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.opera.app.sports.R

class BetItemDivider(context: Context): RecyclerView.ItemDecoration() {
    /**
     * Fails with a NullPointerException at construction if the drawable cannot be loaded.
     */
    val divider = AppCompatResources.getDrawable(context, R.drawable.football_bet_item_divider)!!

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight

        val childCount = parent.childCount
        // Stops one short of the last child, so nothing is drawn after it, and no divider appears
        // with zero or one children.
        for (i in 0 until childCount - 1) {
            val child = parent.getChildAt(i)

            val top = child.bottom
            val bottom = top + divider.intrinsicHeight

            divider.setBounds(left, top, right, bottom)
            divider.draw(c)
        }
    }
}
