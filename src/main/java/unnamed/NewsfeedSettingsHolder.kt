/*
 * Holds a newsfeed settings provider; the football repository is a constructor parameter only.
 */
package unnamed

class NewsfeedSettingsHolder(
    footballRepository: FootballRepository,
    val newsfeedSettingsProvider: NewsfeedSettingsProvider
)
