package unnamed

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Keeps a message list at its newest end while new messages arrive. It watches the adapter: when
 * rows are inserted and auto-scroll is on (the user sits at the newest end) or the seen range moved
 * since the last insert, [shouldAutoScroll] decides, and a yes is reported through
 * [Callbacks.onAutoScroll].
 */
abstract class AutoScroller(
    adapter: RecyclerView.Adapter<*>,
    private val callbacks: Callbacks,
) {
    /** What the list's view model provides to the scroller and its scroll listener. */
    interface Callbacks {
        fun setAutoScroll(value: Boolean)

        /** True once after the seen range changed; reading it resets it. */
        fun consumeFlag(): Boolean

        fun isAutoScrollEnabled(): Boolean

        fun onAutoScroll()

        fun coroutineScope(): CoroutineScope
    }

    init {
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                if (callbacks.isAutoScrollEnabled() || callbacks.consumeFlag()) {
                    callbacks.coroutineScope().launch {
                        if (shouldAutoScroll()) callbacks.onAutoScroll()
                    }
                }
            }
        })
    }

    abstract suspend fun shouldAutoScroll(): Boolean

    /**
     * Reports the visible range of the list after every scroll and layout change, and turns
     * auto-scroll on only while the newest end (adapter position 0) is visible.
     */
    abstract class ScrollListener(
        private val layoutManager: LinearLayoutManager,
        private val callbacks: Callbacks,
    ) : RecyclerView.OnScrollListener(), View.OnLayoutChangeListener {

        abstract fun onScrollStateChanged(newState: Int, recyclerView: RecyclerView)

        abstract fun onVisibleRangeChanged(layoutManager: LinearLayoutManager, firstPosition: Int, lastPosition: Int)

        final override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            onScrollStateChanged(newState, recyclerView)
        }

        final override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            updateRange()
        }

        final override fun onLayoutChange(
            v: View, left: Int, top: Int, right: Int, bottom: Int,
            oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int,
        ) {
            updateRange()
        }

        private fun updateRange() {
            val first = layoutManager.findFirstVisibleItemPosition()
            val last = layoutManager.findLastVisibleItemPosition()
            if (first == RecyclerView.NO_POSITION) return
            callbacks.setAutoScroll(first == 0)
            onVisibleRangeChanged(layoutManager, first, last)
        }
    }
}
