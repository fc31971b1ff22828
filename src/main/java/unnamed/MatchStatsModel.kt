/*
 * Holds match statistics: home and away team states plus a list of extra stats.
 */
package unnamed

data class MatchStatsModel(
    val homeTeam: TeamState,
    val awayTeam: TeamState,
    val extraStats: List<ExtraStatsState>,
)
