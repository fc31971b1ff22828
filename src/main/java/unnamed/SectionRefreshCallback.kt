/*
 * Handles a section item change by kind: 0 refreshes that item's row in a scores adapter, and any
 * other value redraws a recycler view's item decorations.
 */
package unnamed

import com.opera.android.apexfootball.views.EmptyViewRecyclerView

class SectionRefreshCallback(val target: Any, val kind: Int) : ItemChangeListener {
    override fun onItemChanged(item: SectionItem) {
        when(kind) {
            0 -> {
                val that = target as FootballScoresAdapter
                val index = that.dataSource.items.indexOf(item)

                // Items no longer in the list are skipped, so no row refresh or ad event fires for
                // them.
                if (index >= 0) {
                    that.sectionAdapter.notifyItemRangeChanged(index, 1, "update_only_refill_ad_section")
                    that.adEvents?.onItemChanged(item)
                }
            }
            else -> {
                val that = target as EmptyViewRecyclerView
                that.invalidateItemDecorations()
            }
        }
    }
}
