package unnamed

/**
 * One clickable item and the listener that a click on it is handed to.
 */
class ItemClick(val listener: Listener, val item: Any?) {
    fun interface Listener {
        fun onItemClick(item: Any?)
    }
}
