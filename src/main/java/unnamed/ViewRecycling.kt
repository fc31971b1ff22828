package unnamed

import androidx.recyclerview.widget.RecyclerView

/**
 * The binding session of one RecyclerView's holders: the view they are attached to, and the state
 * (bound, unbound, detached) that ViewabilityViewHolder follows through its StateListener.
 * [visibilityListener], when set, is added to every holder of the session.
 */
class ViewRecycling(
    @JvmField val pool: RecyclerView.RecycledViewPool?,
    @JvmField val controller: Controller?,
    @JvmField val visibilityListener: VisibilityListener?,
) {
    /** The owner of the session's items, reachable from each holder. */
    interface Controller

    fun interface StateListener {
        fun onStateChanged(state: Int)
    }

    lateinit var attachedTo: RecyclerView

    @JvmField
    val stateListeners: MutableList<StateListener> = ArrayList()

    @JvmField
    var state = STATE_DETACHED

    /** Moves the session to [newState] on [recyclerView] and tells every holder. */
    fun setState(newState: Int, recyclerView: RecyclerView?) {
        if (recyclerView != null) attachedTo = recyclerView
        state = newState
        for (listener in ArrayList(stateListeners)) listener.onStateChanged(newState)
    }

    companion object {
        const val STATE_DETACHED = 0
        const val STATE_BOUND = 1
        const val STATE_UNBOUND = 2
    }
}
