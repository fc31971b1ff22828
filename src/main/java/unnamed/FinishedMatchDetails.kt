package unnamed

/**
 * An interrupted match: the live scores and clock text, plus the status description.
 */
data class FinishedMatchDetails(
    val header: String,
    val firstTeamId: Long,
    val secondTeamId: Long,
    val firstTeam: String,
    val secondTeam: String,
    val firstTeamFlag: String?,
    val secondTeamFlag: String?,
    val firstTeamScore: Int,
    val firstTeamExtendedScore: Int?,
    val secondTeamScore: Int,
    val secondTeamExtendedScore: Int?,
    val currentReadableTime: String,
    val firstTeamPenaltyScore: Int?,
    val secondTeamPenaltyScore: Int?,
    val statusDescription: String,
) : MatchDetailsBase(header, firstTeam, secondTeam, firstTeamFlag, secondTeamFlag)
