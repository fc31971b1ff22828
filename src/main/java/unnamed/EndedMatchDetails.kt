package unnamed

/**
 * Extended and penalty scores are null when unused; team ids sit beside the names the base class
 * keeps.
 */
data class EndedMatchDetails(
    override val header: String,

    val firstTeamId: Long,
    val secondTeamId: Long,

    override val firstTeam: String,
    override val secondTeam: String,

    override val firstTeamFlag: String?,
    override val secondTeamFlag: String?,

    val firstTeamScore: Int,
    val firstTeamExtendedScore: Int?,

    val secondTeamScore: Int,
    val secondTeamExtendedScore: Int?,

    val finishType: String,

    val firstTeamPenaltyScore: Int?,
    val secondTeamPenaltyScore: Int?
) : MatchDetails(header, firstTeam, secondTeam, firstTeamFlag, secondTeamFlag)
