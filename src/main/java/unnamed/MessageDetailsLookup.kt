/*
 * Maps a touch on the message list to the selection details of the row under it, so that the
 * selection library can start or extend a selection at that row.
 */
package unnamed

import android.view.MotionEvent
import androidx.recyclerview.selection.ItemDetailsLookup
import androidx.recyclerview.widget.RecyclerView

/** Finds the message row under a touch, keyed by the row's item id. */
class MessageDetailsLookup(private val recyclerView: RecyclerView) : ItemDetailsLookup<String>() {
    override fun getItemDetails(e: MotionEvent): ItemDetails<String>? {
        val view = recyclerView.findChildViewUnder(e.x, e.y) ?: return null
        val holder = recyclerView.getChildViewHolder(view) as? ViewHolderBinder<*> ?: return null
        // A holder whose item is null gives no details, so the touch selects nothing, just as a
        // touch between rows does.
        val item = holder.item ?: return null
        return object : ItemDetails<String>() {
            override fun getPosition(): Int = holder.bindingAdapterPosition

            override fun getSelectionKey(): String = item.itemId()
        }
    }
}
