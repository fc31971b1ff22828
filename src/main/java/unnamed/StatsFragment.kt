package unnamed

import androidx.fragment.app.Fragment

/**
 * The stats tab of a match page. Its "more stats" click asks [statsNavigator] to select the match
 * page's stats tab.
 */
class StatsFragment : Fragment() {
    lateinit var statsNavigator: TabNavigator

    /** Selects a tab of the match page, with the tab's extra argument. */
    class TabNavigator(val onTabSelected: (MatchDetailTabType, String?) -> Unit)
}
