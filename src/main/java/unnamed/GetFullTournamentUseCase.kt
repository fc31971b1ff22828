package unnamed

import com.opera.android.apexfootball.model.Tournament

/** A competition with its page tabs (tournament?tournament_id), in the news user's language and country. */
class GetFullTournamentUseCase(
    private val footballRepository: FootballRepository,
    private val newsfeedSettingsProvider: NewsfeedSettingsProvider,
) {
    suspend operator fun invoke(tournamentId: Long): Tournament? {
        val settings = newsfeedSettingsProvider.settings ?: return null
        return footballRepository.getFullTournament(
            FullTournamentParams(settings.language, settings.region, tournamentId)
        )
    }
}
