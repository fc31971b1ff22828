/*
 * Holds a live two-team match: ids, names, optional flags, scores with optional extended and
 * penalty values, and a readable time, with header, names and flags passed to MatchDetailsBase.
 */
package unnamed

data class LiveMatchDetails(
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
) : MatchDetailsBase(
  header,
  firstTeam,
  secondTeam,
  firstTeamFlag,
  secondTeamFlag
)
