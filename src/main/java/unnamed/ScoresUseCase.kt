package unnamed

import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The matches of one day grouped by competition (`events`), for the news user's language and
 * region and the device's geo-IP country.
 */
class ScoresUseCase(
    private val countryProvider: ClockProvider,
    private val repository: FootballRepository,
    private val settingsProvider: NewsfeedSettingsProvider,
) {
    /**
     * The competitions playing on the day of [date], each with its matches; only matches being
     * played when [onlyLive]. Null without the news user's settings or when the request fails.
     */
    suspend operator fun invoke(date: Date, onlyLive: Boolean? = null): List<TournamentMatches>? {
        val settings = settingsProvider.settings ?: return null
        val geoCountry = withContext(Dispatchers.IO) { countryProvider.getCountryCode() }
        return repository.getScoresMatches(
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
        )?.tournaments
    }
}
