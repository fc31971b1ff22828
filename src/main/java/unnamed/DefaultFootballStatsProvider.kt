package unnamed

/** The [FootballStatsProvider] the component builds. */
class DefaultFootballStatsProvider : FootballStatsProvider
