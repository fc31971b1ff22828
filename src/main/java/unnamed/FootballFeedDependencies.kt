/*
 * Bundles the repository, settings, country and data providers handed in together.
 */
package unnamed

class FootballFeedDependencies(
    val footballRepository: FootballRepository,
    val newsfeedSettingsProvider: NewsfeedSettingsProvider,
    countryProvider: CountryProvider,
    val footballDataProvider: FootballDataProvider
) {
    val countryProvider: CountryProvider = countryProvider
}
