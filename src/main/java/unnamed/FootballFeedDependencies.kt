package unnamed

class FootballFeedDependencies(
    val footballRepository: FootballRepository,
    val newsfeedSettingsProvider: NewsfeedSettingsProvider,
    countryProvider: CountryProvider,
    val footballDataProvider: OnboardingRepository
) {
    val countryProvider: CountryProvider = countryProvider
}
