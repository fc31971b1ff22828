package unnamed

/** The football search page. */
object FootballRoute2 : PageRoute()
