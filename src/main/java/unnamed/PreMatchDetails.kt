/*
 * Holds display data for a match before kick-off: both teams' ids, names and optional flags, a
 * header, and a readable start time and day.
 */
package unnamed

data class PreMatchDetails(
  val header: String,
  val firstTeamId: Long,
  val secondTeamId: Long,
  val firstTeam: String,
  val secondTeam: String,
  val firstTeamFlag: String?,
  val secondTeamFlag: String?,
  val startReadableTime: String,
  val startDayDescription: String
) : MatchDetailsBase(header, firstTeam, secondTeam, firstTeamFlag, secondTeamFlag) {
  /**
   * Each override returns the same constructor value that was also passed to MatchDetailsBase.
   */
  override fun firstTeamName(): String = firstTeam
  override fun firstTeamFlag(): String? = firstTeamFlag
  override fun header(): String = header
  override fun secondTeamName(): String = secondTeam
  override fun secondTeamFlag(): String? = secondTeamFlag
}
