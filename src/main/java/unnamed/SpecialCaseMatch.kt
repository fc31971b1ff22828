/*
 * Holds two teams' ids, names, optional flags and a status, and passes the header, names and flags
 * to MatchDetailsBase.
 */
package unnamed

data class SpecialCaseMatch(
    val header: String,
    val firstTeamId: Long,
    val secondTeamId: Long,
    val firstTeam: String,
    val secondTeam: String,
    val firstTeamFlag: String?,
    val secondTeamFlag: String?,
    val status: String
) :
    MatchDetailsBase(header, firstTeam, secondTeam, firstTeamFlag, secondTeamFlag)
