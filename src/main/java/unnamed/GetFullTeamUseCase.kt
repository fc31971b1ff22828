package unnamed

import com.opera.android.apexfootball.model.Team

/** A team with its page tabs (team?team_id), in the news user's language and country. */
class GetFullTeamUseCase(
    private val footballRepository: FootballRepository,
    private val newsfeedSettingsProvider: NewsfeedSettingsProvider,
) {
    suspend operator fun invoke(teamId: Long): Team? {
        val settings = newsfeedSettingsProvider.settings ?: return null
        return footballRepository.getFullTeam(FullTeamParameters(teamId, settings.language, settings.region))
    }
}
