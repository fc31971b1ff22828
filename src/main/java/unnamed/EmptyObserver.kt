package unnamed

/**
 * The visibility listener that keeps a holder measuring while it sits in nested recycler views
 * (ViewabilityViewHolder.recyclerViews); it needs no callback of its own.
 */
class EmptyObserver : VisibilityListener {
    override fun onVisibilityChanged(item: ListItem?, visible: Boolean) = Unit
}
