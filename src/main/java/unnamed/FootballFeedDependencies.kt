package unnamed

import unnamed.ClockProvider as CountryProvider
import unnamed.ClockProvider as CountrySource

class FootballFeedDependencies(
    val footballRepository: FootballRepository,
    val newsfeedSettingsProvider: NewsfeedSettingsProvider,
    countryProvider: CountryProvider,
    val footballDataProvider: OnboardingRepository
) {
    /**
     * Exposes the country provider only through its CountrySource type.
     */
    val countryProvider: CountrySource = countryProvider
}
