package unnamed

/** The match-details tabs' navigator, handed to the sections of the info tab. */
interface OscoreTabsNavigator
