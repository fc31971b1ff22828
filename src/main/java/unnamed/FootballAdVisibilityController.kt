package unnamed

import androidx.recyclerview.widget.RecyclerView

class FootballAdVisibilityController(
    val recyclerView: RecyclerView,
    val listener: (RecyclerView.ViewHolder) -> Boolean
) {
    /** Each scroll step goes over the ads now on screen. */
    val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) = loadVisibleAds()
    }

    /** A change of the list goes over the ads on screen once the new rows are laid out. */
    val layoutListener = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            recyclerView.post { loadVisibleAds() }
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            recyclerView.post { loadVisibleAds() }
        }
    }

    /**
     * Visits only the children currently laid out; view holders that are not ad holders are
     * skipped.
     */
    fun loadVisibleAds() {
        recyclerView.layoutManager?.run {
            for (i in 0 until childCount) {
                (getChildAt(i)?.let(recyclerView::getChildViewHolder) as? FootballAdViewHolder)?.let {
                    if (listener(it)) it.footballAdHandler.onDetach(it.adRecyclerView)
                }
            }
        }
    }
}
