package unnamed

/**
 * Football search (`search`) for the news user's language and region: teams, competitions and
 * countries matching a term within a scope.
 */
class SearchRepository(
    internal val repository: FootballRepository,
    private val settingsProvider: NewsfeedSettingsProvider,
) {
    /** The results for [query] in [scope]; a failure without the news user's settings. */
    suspend fun search(query: String, scope: String?): Result<SearchResult> {
        val settings = settingsProvider.settings
            ?: return Result.failure(IllegalStateException("No news user settings"))
        return repository.search(
            SearchQueryParameters(query, scope, settings.userId, settings.language, settings.region)
        )
    }
}
