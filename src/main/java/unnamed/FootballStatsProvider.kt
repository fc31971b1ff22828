package unnamed

/**
 * The football part's stats source as the component binds it (binding 31). Nothing reads from it
 * yet, so it declares no members.
 */
interface FootballStatsProvider
