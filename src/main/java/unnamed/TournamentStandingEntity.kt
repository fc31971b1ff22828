package unnamed

/**
 * A row of the tournament_standing table.
 */
data class TournamentStandingEntity(
    val id: Long,
    val tournamentId: Long,
    val teamId: Long,
    val rank: Int,
    val played: Int,
    val wins: Int,
    val draws: Int,
    val defeats: Int,
    val goalsFor: Int,
    val goalsAgainst: Int,
    val points: Int,
)
