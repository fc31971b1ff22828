/*
 * Groups one match with its home team, away team and stat rows.
 */
package unnamed

data class MatchWithStats(
    val match: MatchEntity,

    val homeTeam: TeamEntity,

    val awayTeam: TeamEntity,

    val stats: List<MatchStatEntity>
)
