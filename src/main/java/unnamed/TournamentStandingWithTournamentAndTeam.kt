/*
 * Bundles a standing, a tournament and a team entity into one value.
 */
package unnamed

data class TournamentStandingWithTournamentAndTeam(
    val tournamentStanding: TournamentStandingEntity,
    val tournamentEntity: TournamentEntity,
    val team: TeamEntity
)
