package unnamed

/** The football search page. */
object FootballSearchRoute : PageRoute()
