/*
 * Holds the given standings repository and exposes it typed as TournamentStandingsSource.
 */
package unnamed

class TournamentStandingsHolder(tournamentStandingsRepository: TournamentStandingsRepository) {
  val standingsRepository: TournamentStandingsSource = tournamentStandingsRepository
}
