package unnamed

/**
 * Team ids and status are not passed to the base, but data-class equality still compares them.
 */
data class SpecialCaseMatch(
    override val header: String,
    val firstTeamId: Long,
    val secondTeamId: Long,
    override val firstTeam: String,
    override val secondTeam: String,
    override val firstTeamFlag: String?,
    override val secondTeamFlag: String?,
    val status: String
) :
    MatchDetailsBase(header, firstTeam, secondTeam, firstTeamFlag, secondTeamFlag)
