package unnamed

import com.opera.android.apexfootball.model.Match
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads one match with its tabs from the football API, in the user's language and region; null
 * without news settings or when the request fails.
 */
class GetFullMatchUseCase(
    private val countryProvider: CountryProvider,
    private val footballRepository: FootballRepository,
    private val newsfeedSettingsProvider: NewsfeedSettingsProvider,
) {
    suspend operator fun invoke(matchId: Long): Match? {
        val settings = newsfeedSettingsProvider.settings ?: return null
        val geoCountry = withContext(Dispatchers.IO) { countryProvider.getCountryCode() }
        return footballRepository.getFullEvent(
            FullEventParams(matchId, settings.region, geoCountry, settings.language)
        )
    }
}
