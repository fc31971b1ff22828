/*
 * Holds a football repository together with a newsfeed settings provider.
 */
package unnamed

class FootballNewsfeedHolder(
    val footballRepository: FootballRepository,
    val newsfeedSettingsProvider: NewsfeedSettingsProvider
)
