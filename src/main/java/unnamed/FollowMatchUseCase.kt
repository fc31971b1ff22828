package unnamed

import com.opera.android.apexfootball.model.Match

/** Follows or unfollows a match, on the server and in the local database (FootballRepository.follow). */
class FollowMatchUseCase(
    private val footballRepository: FootballRepository,
    private val newsfeedSettingsProvider: NewsfeedSettingsProvider,
    private val socialInfo: SocialInfo,
) {
    /** The match is fetched first, since the database keeps a copy of each followed match. */
    suspend fun follow(matchId: Long, follow: Boolean): Boolean {
        val settings = newsfeedSettingsProvider.settings ?: return false
        val match = footballRepository.getFullEvent(
            FullEventParams(matchId, settings.region, null, settings.language)
        ) ?: return false
        return follow(match, follow)
    }

    suspend fun follow(match: Match, follow: Boolean): Boolean {
        // Without settings nothing is sent and false is returned.
        val settings = newsfeedSettingsProvider.settings ?: return false
        val params = SubscriptionParameters(
            match.id, SubscriptionSource.Match, settings.productCode, settings.userId,
            socialInfo.socialId, settings.region, settings.language, null,
        )
        return footballRepository.follow(match, follow, params)
    }
}
