/*
 * A view holder for layout items that finds its two required LinearLayouts by id when it is
 * constructed.
 */
package unnamed

import android.view.View
import android.widget.LinearLayout
import com.opera.app.sports.R

class LayoutViewHolder(itemView: View) : ViewabilityViewHolder(itemView) {

    private val firstLayout: LinearLayout
    private val secondLayout: LinearLayout

    /**
     * Both ids must exist in itemView, or the !! makes construction throw.
     */
    init {
        firstLayout = itemView.findViewById(R.id.first_layout)!!
        secondLayout = itemView.findViewById(R.id.second_layout)!!
    }

    override fun onItemBound(item: ListItem) {
        // Throws ClassCastException when the bound item is not a LayoutItem.
        item as LayoutItem
        throw NullPointerException()

    }
}
