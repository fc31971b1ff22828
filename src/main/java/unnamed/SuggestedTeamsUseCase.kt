package unnamed

/** The teams offered at onboarding (`onboarding/teams`) for the news user's region and language. */
class SuggestedTeamsUseCase(
    private val repository: FootballRepository,
    private val settingsProvider: NewsfeedSettingsProvider,
) {
    /** Null without the news user's settings or when the request fails. */
    suspend operator fun invoke(): SuggestedTeamsResult? {
        val settings = settingsProvider.settings ?: return null
        return repository.getSuggestedTeams(SuggestedTeamsParams(settings.region, settings.language))
    }
}
