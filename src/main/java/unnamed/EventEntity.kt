package unnamed

/**
 * A row of the football database's `match` table: a followed match with its clock and scores.
 * time is stored in the start..current columns, homeScore and awayScore in the h_score_ and
 * a_score_ columns.
 */
data class EventEntity(
    val eventId: Long,
    val tournamentId: Long,
    val status: StoredMatchStatus,
    val statusDescriptionEn: String?,
    val finishType: String?,
    val homeTeamId: Long,
    val awayTeamId: Long,
    val plannedKickOff: Long,
    val time: TimeEntity?,
    val homeScore: ScoreEntity?,
    val awayScore: ScoreEntity?,
    val winnerId: Long?,
    val canBet: Boolean,
)
