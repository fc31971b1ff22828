package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A row of a list of [Item]s; a tap hands the item's id and its entry's value to [itemListener]. */
open class ListItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var itemListener: ItemListener? = null

    fun interface ItemListener {
        fun onItemClicked(id: String, value: Any?)
    }

    /** One item of the list: its id and the entry it shows. */
    class Item(val id: String, val entry: Entry)

    fun interface Entry {
        fun value(): Any?
    }
}
