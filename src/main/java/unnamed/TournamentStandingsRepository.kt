package unnamed

/** Where a tournament's league table is read from. */
interface TournamentStandingsSource

/** A tournament's league table, kept in the oscore database (see TournamentStandingsRepositoryImpl). */
interface TournamentStandingsRepository : TournamentStandingsSource

/** Refreshes the league table of a match's tournament. */
class MatchRepositoryHolder(private val repository: TournamentStandingsRepositoryImpl) {
    suspend operator fun invoke(tournamentId: Long) = repository.refreshTournamentStandings(tournamentId)

    /** Fetches and stores the league table; the rows fetched, or null when the fetch failed. */
    suspend fun standings(tournamentId: Long) = repository.fetchStandings(tournamentId)

    /** The stored tournament, or null when it is unknown. */
    suspend fun tournament(tournamentId: Long) = repository.tournament(tournamentId)
}
