package unnamed

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Follows a list's first visible row and tells [callback] when rows are put at the top of
 * [adapter], so a list that was showing its top can be kept there. Constructing it registers it.
 */
class ListPositionTracker(adapter: RecyclerView.Adapter<*>, private val callback: Callback) {

    interface Callback {
        /** The first fully visible row, or [RecyclerView.NO_POSITION]. */
        fun onFirstVisiblePosition(position: Int)

        /** Rows were inserted at, or moved to, the top of the list. */
        fun onTopChanged()
    }

    init {
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                if (positionStart == 0) callback.onTopChanged()
            }

            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                if (toPosition == 0) callback.onTopChanged()
            }
        })
    }

    /** Reports the first visible row after each scroll and each layout of the list. */
    class Listener(
        private val layoutManager: LinearLayoutManager,
        private val callback: Callback,
    ) : RecyclerView.OnScrollListener(), View.OnLayoutChangeListener {

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) = report()

        override fun onLayoutChange(
            v: View, left: Int, top: Int, right: Int, bottom: Int,
            oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int,
        ) = report()

        private fun report() = callback.onFirstVisiblePosition(layoutManager.findFirstCompletelyVisibleItemPosition())
    }
}
