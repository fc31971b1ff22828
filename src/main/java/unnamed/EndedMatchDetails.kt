/*
 * Holds a finished match: two team ids, names and optional flags, each side's regular score and
 * optional extended and penalty scores, and how it finished. The header, names and flags are also
 * passed up to MatchDetailsBase.
 */
package unnamed

data class EndedMatchDetails(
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

    val finishType: String,

    val firstTeamPenaltyScore: Int?,
    val secondTeamPenaltyScore: Int?
) : MatchDetailsBase(header, firstTeam, secondTeam, firstTeamFlag, secondTeamFlag)
