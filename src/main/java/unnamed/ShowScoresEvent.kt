package unnamed

/** Asks MainActivity to switch to the scores tab and show [page] there. */
class ShowScoresEvent(@JvmField val page: FootballMainFragment.Target)
