package unnamed

/** Told when a bound list item's view appears on screen or leaves it. */
fun interface VisibilityListener {
    fun onVisibilityChanged(item: ListItem?, visible: Boolean)
}
