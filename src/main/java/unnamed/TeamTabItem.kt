package unnamed

/** A tab of the suggested-teams pager: which list and its title. */
data class TeamTabItem(val tab: TeamTab, val title: String)
