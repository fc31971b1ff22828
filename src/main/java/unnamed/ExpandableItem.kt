package unnamed

/** A list item that opens to show more; [expand] opens it. */
interface ExpandableItem<T> {
    val isExpanded: Boolean

    fun expand()
}
