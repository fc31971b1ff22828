package unnamed

class TournamentStandingsRepositoryImpl(
    private val remoteDataSource: TournamentStandingsRemoteDataSource,
    private val localDataSource: MatchPollRepository2
) : TournamentStandingsRepository {

    suspend fun refreshTournamentStandings(tournamentId: Long) {
        // Any non-success result is ignored, so the stored standings stay unchanged when the fetch
        // fails.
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
