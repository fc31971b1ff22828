package unnamed

/** The football home page: scores, or onboarding for a user who has not finished it. */
object FootballRoute : PageRoute()
