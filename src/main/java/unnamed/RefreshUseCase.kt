package unnamed

/** Loads a match from the match-data API (`q/event_venue`) into the database, in the user's locale. */
class RefreshUseCase(
    private val oscoreRepository: OscoreRepository,
    private val footballClock: FootballClock,
) {
    suspend operator fun invoke(matchId: Long) {
        val locale = footballClock.locale()
        oscoreRepository.refreshRepository(matchId, locale.language, locale.country)
    }
}
