package unnamed

/** A tab of the native match screen: which tab, and its title from the match (null: the tab's own). */
data class TabItem(val tabType: MatchDetailTabType, val tabTitle: String?)
