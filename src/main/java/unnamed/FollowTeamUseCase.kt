package unnamed

import com.opera.android.apexfootball.model.Team
import com.opera.android.apexfootball.model.TeamSubscriptionType
import com.opera.android.apexfootball.parameters.BatchSubscriptionIds

class FollowTeamUseCase(
    val footballRepository: FootballRepository,
    val newsfeedSettingsProvider: NewsfeedSettingsProvider,
    val socialInfo: SocialInfo
) {

    /**
     * All selected ids go out in one batch request.
     */
    suspend fun subscribeToBatch(selectedTeamsIds: ArrayList<String>): Boolean {
        // Without settings no request is made and false is returned.
        val config = newsfeedSettingsProvider.settings ?: return false
        val params =
            BatchSubscriptionParameters(
                config.productCode,
                config.userId,
                region = config.region,
                language = config.language,
                ids = BatchSubscriptionIds(selectedTeamsIds)
            )

        return footballRepository.subscribe(params)
    }

    suspend fun follow(
        team: Team,
        isFollow: Boolean,
        subscriptionType: TeamSubscriptionType
    ): Boolean {
        // Without settings nothing is sent and false is returned.
        val config = newsfeedSettingsProvider.settings ?: return false

        val params = SubscriptionParameters(
            team.id,
            SubscriptionSource.Team,
            config.productCode,
            config.userId,
            region = config.region,
            language = config.language,
            subscriptionType = subscriptionType
        )

        // The result is whatever the repository reports, for both follow and unfollow.
        return footballRepository.followTeam(team, isFollow, params)
    }
}
