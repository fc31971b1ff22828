package unnamed

/** Decides which football menu items (by destination id) show; the base shows every item. */
open class ItemFilter {
    open fun isItemVisible(itemId: Int): Boolean = true
}

/** Decides which destination ids are accepted; the base accepts every id. */
open class IdFilter {
    open fun accepts(id: Int): Boolean = true
}
