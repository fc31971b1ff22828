package unnamed

/** The match-details tabs' navigator, handed to the sections of the info tab. */
interface OscoreTabsNavigator {
    /** Shows the team [teamId] (null: none) in the match-details tabs. */
    fun select(teamId: Long?)
}
