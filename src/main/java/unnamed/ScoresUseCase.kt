package unnamed

import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * The matches of one day grouped by competition (`events`), for the news user's language and
 * region and the device's geo-IP country, as rows of the scores list: each competition's header
 * followed by its matches, marked when the user follows them.
 */
class ScoresUseCase(
    private val countryProvider: CountryProvider,
    private val repository: FootballRepository,
    private val settingsProvider: NewsfeedSettingsProvider,
) {
    /**
     * The rows of the competitions playing on the day of [date]; only matches being played when
     * [onlyLive]. Null without the news user's settings or when the request fails.
     */
    suspend operator fun invoke(date: Date, onlyLive: Boolean? = null): List<ScoresListItem>? {
        val settings = settingsProvider.settings ?: return null
        val geoCountry = withContext(Dispatchers.IO) { countryProvider.getCountryCode() }
        val tournaments = repository.getScoresMatches(
            ScoresQueryParameters(
                date.time / 1000,
                settings.productCode,
                settings.userId,
                null,
                settings.language,
                settings.region,
                geoCountry,
                onlyLive,
            )
        )?.tournaments ?: return null
        val followed = repository.matchesDao.observeSubscribedMatchIds().first().toSet()
        return tournaments.flatMap { group ->
            listOf<ScoresListItem>(MatchTournamentHeaderItem(group.tournament, null)) +
                group.matches.map { MatchItem(it, it.id in followed, null) }
        }
    }
}
