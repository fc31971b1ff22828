package unnamed

import android.content.res.Resources
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.DiffUtil
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.opera.app.sports.R

/**
 * The pages of the native match screen, one per tab of the match: the native info and statistics
 * tabs, and for any other tab the match's web page for it ([OscoreWebviewTab], which follows the
 * screen's tab state; the screen's initial page gets the extra page info of the arguments).
 */
class NativeMatchDetailsFragmentAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private val args: NativeMatchDetailsFragmentArgs,
    tabs: List<TabItem>,
    private val resources: Resources,
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    var tabs: List<TabItem> = tabs
        private set

    fun updateTabs(tabs: List<TabItem>) {
        val old = this.tabs
        this.tabs = tabs
        // Tab by tab: a whole-set change rebinds the shown page's container while it is still attached, which
        // FragmentStateAdapter refuses ("Design assumption violated") once the match's second tab arrives.
        DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = old.size
            override fun getNewListSize() = tabs.size
            override fun areItemsTheSame(oldPosition: Int, newPosition: Int) = old[oldPosition].tabType == tabs[newPosition].tabType
            override fun areContentsTheSame(oldPosition: Int, newPosition: Int) = old[oldPosition] == tabs[newPosition]
        }).dispatchUpdatesTo(this)
    }

    /** The match's title for the tab, else the tab's own. */
    fun getTitle(tab: TabItem): String = tab.tabTitle ?: resources.getString(
        when (tab.tabType) {
            MatchDetailTabType.INFO -> R.string.football_match_tab_info
            MatchDetailTabType.STATS -> R.string.football_match_tab_stats
        }
    )

    override fun getItemCount(): Int = tabs.size

    override fun createFragment(position: Int): Fragment {
        val tab = tabs[position]
        return when (tab.tabType) {
            MatchDetailTabType.INFO -> NativeMatchInfoTabFragment().apply {
                arguments = bundleOf("match_id" to args.matchId, "match" to args.match, "initial_page_id" to args.initialPageId, "extra_page_info" to args.extraPageInfo)
            }
            MatchDetailTabType.STATS -> MatchStatisticsFragment()
            else -> {
                val extra = args.extraPageInfo.takeIf { args.initialPageId == tab.tabType.id }
                OscoreWebviewTab().apply {
                    arguments = bundleOf("football_page_info" to PageInfo(tab.tabType.id, args.matchId, tab.tabTitle, extra))
                }
            }
        }
    }

    override fun getItemId(position: Int): Long = tabs[position].tabType.ordinal.toLong()

    override fun containsItem(itemId: Long): Boolean = tabs.any { it.tabType.ordinal.toLong() == itemId }
}
