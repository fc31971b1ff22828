/*
 * Groups a match event with its tournament and its home and away teams.
 */
package unnamed

data class MatchFullData(
  val match: EventEntity,

  val tournament: TournamentEntity,

  val homeTeam: TeamEntity,

  val awayTeam: TeamEntity
)
