package unnamed

/** The match-details tabs' navigator, handed to the sections of the info tab. */
interface OscoreTabsNavigator {
    /** Shows the team [teamId] (null: none) in the match-details tabs. */
    fun select(teamId: Long?)

    /** The head-to-head "See all" (ClickHandler kind 11) calls [select] under this name. */
    fun openTeam(teamId: Long?) = select(teamId)
}
