package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class ViewHolderBinder<T : MessageListItem> : RecyclerView.ViewHolder {
    /**
     * Holds the [MessageListItem] currently bound to this holder.
     */
    var item: T? = null

    var selected = false

    /** Whether the list is in selection mode (some row is selected); set before each bind. */
    var isInSelectionMode = false

    constructor(view: ViewGroup) : super(view)

    constructor(view: View) : super(view)

    /**
     * sameType is true only when the previous item had the same class and key. This lets onBind
     * tell a rebind of the same message from a new one.
     */
    fun bind(item: T, tag: String?, isSelected: Boolean, payload: List<Any>) {
        val sameClassAndHasSameKey = this.item?.let {
            it::class.java == item::class.java && it.itemId() == item.itemId()
        } ?: false

        // Overwritten only after the comparison above, which needs the previous item.
        this.item = item

        itemView.isSelected = isSelected
        this.selected = isSelected

        onBind(item, tag, sameClassAndHasSameKey, payload)
    }

    abstract fun onBind(item: T, tag: String?, sameType: Boolean, payload: List<Any>)


    open fun onAttached() {
    }

    open fun onDetached() {
    }

    open fun onRecycled() {
    }
}
