/*
 * Holds a display name with home and away team extra-stats states.
 */
package unnamed

data class ExtraStatsState(
    val displayName: String,
    val homeTeam: TeamExtraStatsState,
    val awayTeam: TeamExtraStatsState,
)
