package unnamed

/**
 * A match row with its two team rows and its tournament row, as the match queries load them.
 */
data class EventWrapper(
    val match: MatchEntity,
    val homeTeam: TeamEntity,
    val awayTeam: TeamEntity,
    val tournament: TournamentEntity,
)
