package unnamed

import androidx.recyclerview.widget.RecyclerView

class FootballAdVisibilityController(
    val recyclerView: RecyclerView,
    val listener: CallbackHub
) {
    val scrollListener = ScrollListener(this)
    val layoutListener = LayoutListener(this)

    /**
     * Visits only the children currently laid out; view holders that are not ad holders are
     * skipped.
     */
    fun loadVisibleAds() {
        recyclerView.layoutManager?.run {
            for (i in 0 until childCount) {
                (getChildAt(i)?.let(recyclerView::getChildViewHolder) as? FootballAdViewHolder)?.let {
                    it.footballAdHandler.onDetach(it.adRecyclerView)
                }
            }
        }
    }
}
