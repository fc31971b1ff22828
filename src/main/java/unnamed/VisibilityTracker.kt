package unnamed

/**
 * Whether the user now sees the page the visible fragment asked for (BaseFragment.getUserVisibleOverride), and the
 * listeners told when that changes.
 */
object VisibilityTracker {
    @JvmStatic
    var userVisible: Boolean? = null
        private set

    @JvmField
    val listeners = ListenerList<(Boolean) -> Unit>()

    @JvmStatic
    fun update(visible: Boolean) {
        if (userVisible == visible) return
        userVisible = visible
        val iterator = listeners.ListenerIterator()
        while (iterator.hasNext()) iterator.next()(visible)
    }
}
