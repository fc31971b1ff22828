/*
 * Builds subscription parameters for a competition from the current newsfeed settings and social
 * id, then hands the follow or unfollow to the repository.
 */
package unnamed

import com.opera.android.apexfootball.model.Tournament

/** Follows or unfollows a competition, on the server and in the local database. */
class FollowTournamentUseCase(
    private val footballRepository: FootballRepository,
    private val newsfeedSettingsProvider: NewsfeedSettingsProvider,
    private val socialInfo: SocialInfo,
) {
    suspend fun follow(tournament: Tournament, follow: Boolean): Boolean {
        // Without newsfeed settings nothing is sent and the answer is false.
        val settings = newsfeedSettingsProvider.settings ?: return false
        // Parameters carry the tournament's id tagged as a Tournament subscription.
        val params = SubscriptionParameters(
            tournament.id, SubscriptionSource.Tournament, settings.productCode, settings.userId,
            socialInfo.socialId, settings.region, settings.language, null,
        )
        return footballRepository.follow(tournament, follow, params)
    }
}
