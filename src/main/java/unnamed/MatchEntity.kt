/*
 * Holds one match's data: team ids, scores that may be absent (including penalty and aggregate
 * scores), the winner id, venue and referee, status with two description texts, tournament,
 * planned start and current minute.
 */
package unnamed

data class MatchEntity(
    val id: Long,
    val liveDetails: Boolean,
    val name: String,
    val finishType: String?,
    val venueName: String?,
    val venueSpectators: Int?,
    val refereeName: String?,
    val homeTeamId: Long,
    val homeScore: Int?,
    val homeScorePenalties: Int?,
    val homeAggregateScore: Int?,
    val awayTeamId: Long,
    val awayScore: Int?,
    val awayScorePenalties: Int?,
    val awayAggregateScore: Int?,
    val winnerTeamId: Long?,
    val status: EventState,
    val statusDescription: String,
    val statusDescriptionEn: String,
    val tournamentId: Long,
    val plannedStartTimestamp: Long,
    val currentMinutes: Long,
    val currentExtendedTime: Long?,
)
