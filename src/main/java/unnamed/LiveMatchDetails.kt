package unnamed

/**
 * Only the header, names and flags go to MatchDetailsBase. Ids, scores and time stay here.
 */
data class LiveMatchDetails(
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
