package com.opera.android.apexfootball

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.opera.android.apexfootball.model.Match
import com.opera.android.apexfootball.model.Team
import unnamed.ApexPage
import unnamed.SelectionResult
import com.opera.android.apexfootball.model.TeamSubscriptionType
import com.opera.android.apexfootball.model.Tournament
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import unnamed.AdConfig
import unnamed.FootballMainFragment
import unnamed.FootballRepository
import unnamed.NewsfeedSettingsProvider
import unnamed.SocialInfo
import unnamed.SubscriptionParameters
import unnamed.SubscriptionSource

/**
 * Shared by every football screen of the activity: following and unfollowing matches,
 * competitions and teams (remembered in the database and on the server through the repository),
 * and navigation requests, which the football host carries out.
 */
class FootballViewModel(
    private val repository: FootballRepository,
    private val settingsProvider: NewsfeedSettingsProvider,
    private val socialInfo: SocialInfo,
    val adConfig: AdConfig,
) : ViewModel() {

    private val navigationRequests = MutableSharedFlow<FootballMainFragment.Target>(extraBufferCapacity = 1)

    /** Screens the user asked for; the football host navigates to each. */
    val navigation: SharedFlow<FootballMainFragment.Target> = navigationRequests

    fun navigate(target: FootballMainFragment.Target) {
        navigationRequests.tryEmit(target)
    }

    fun setMatchFavourite(match: Match, favourite: Boolean) =
        follow(match, match.id, SubscriptionSource.Match, favourite, null)

    fun setTournamentFavourite(tournament: Tournament, favourite: Boolean) =
        follow(tournament, tournament.id, SubscriptionSource.Tournament, favourite, null)

    fun setTeamFavourite(team: Team, favourite: Boolean, type: TeamSubscriptionType? = null) =
        follow(team, team.id, SubscriptionSource.Team, favourite, type)

    /**
     * The team page's star, once tapped: the team is followed when it is not, and unfollowed when it
     * is ([status] read when the tap is handled).
     */
    fun reportFavouriteStatus(page: ApexPage, team: Team, status: SelectionResult) =
        setTeamFavourite(team, !status.isSubscribed, status.subscriptionType.takeIf { status.isSubscribed })

    private fun follow(
        source: Any,
        id: Long,
        type: SubscriptionSource,
        enable: Boolean,
        teamType: TeamSubscriptionType?,
    ) {
        // Without the news user's settings the server can't be told, so nothing changes.
        val settings = settingsProvider.settings ?: return
        viewModelScope.launch {
            repository.follow(
                source,
                enable,
                SubscriptionParameters(
                    id,
                    type,
                    settings.productCode,
                    settings.userId,
                    socialInfo.socialId,
                    settings.region,
                    settings.language,
                    teamType,
                ),
            )
        }
    }
}
