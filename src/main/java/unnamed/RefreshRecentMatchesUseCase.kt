package unnamed

/** Loads a team's matches from the match-data API into the database. */
class RefreshRecentMatchesUseCase(private val recentMatchesRepository: RecentMatchesRepository) {
    suspend operator fun invoke(teamId: Long) {
        recentMatchesRepository.getTeamEvents(teamId)
    }
}
