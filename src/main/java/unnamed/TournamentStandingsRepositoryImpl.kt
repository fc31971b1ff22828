/*
 * Gets tournament standings from the remote source and writes each successful result into the
 * local DAO, replacing what was stored for that tournament. Reads come from the DAO.
 */
package unnamed

class TournamentStandingsRepositoryImpl(
    private val remoteDataSource: TournamentStandingsRemoteDataSource,
    private val localDataSource: OscoreLocalDataSource
) : TournamentStandingsRepository {

    /**
     * Returns the fetched list, or null for any non-success result. On null, stored data is left
     * unchanged.
     */
    suspend fun fetchStandings(tournamentId: Long): List<TournamentStanding>? =
        (remoteDataSource.fetchStandings(tournamentId) as? RemoteResult.Success)?.value
            ?.also { localDataSource.tournamentStandingDao.replaceSchedule(tournamentId, it) }

    suspend fun tournament(tournamentId: Long) = localDataSource.tournamentStandingDao.observeTournamentById(tournamentId)

    suspend fun refreshTournamentStandings(tournamentId: Long) {
        // This does the same fetch-and-replace but returns nothing, and it ignores failures
        // silently.
        when (val result = remoteDataSource.fetchStandings(tournamentId)) {
            is RemoteResult.Success -> {
                localDataSource.tournamentStandingDao.replaceSchedule(
                    tournamentId,
                    result.value
                )
            }
            else -> {}
        }
    }
}
