/*
 * Builds subscription parameters from the current newsfeed settings and the social id, then passes
 * them to the football repository, either for a batch of team ids or for one team's follow or
 * unfollow.
 */
package unnamed

import com.opera.android.apexfootball.model.Team
import com.opera.android.apexfootball.model.TeamSubscriptionType
import com.opera.android.apexfootball.parameters.BatchSubscriptionIds

class FollowTeamUseCase(
    val footballRepository: FootballRepository,
    val newsfeedSettingsProvider: NewsfeedSettingsProvider,
    val socialInfo: SocialInfo
) {

    suspend fun subscribeToBatch(selectedTeamsIds: ArrayList<String>): Boolean {
        // With no settings nothing is sent and false is returned.
        val config = newsfeedSettingsProvider.settings ?: return false
        val params =
            BatchSubscriptionParameters(
                config.productCode,
                config.userId,
                socialInfo.socialId,
                country = config.region,
                language = config.language,
                ids = BatchSubscriptionIds(selectedTeamsIds.map { it.toLong() })
            )

        return footballRepository.batchFollow(params)
    }

    suspend fun follow(
        team: Team,
        isFollow: Boolean,
        subscriptionType: TeamSubscriptionType
    ): Boolean {
        val config = newsfeedSettingsProvider.settings ?: return false

        val params = SubscriptionParameters(
            team.id,
            SubscriptionSource.Team,
            config.productCode,
            config.userId,
            socialInfo.socialId,
            country = config.region,
            language = config.language,
            teamSubscriptionType = subscriptionType
        )

        // isFollow goes to the repository beside the params, which carry the team id and the
        // subscription type.
        return footballRepository.follow(team, isFollow, params)
    }
}
