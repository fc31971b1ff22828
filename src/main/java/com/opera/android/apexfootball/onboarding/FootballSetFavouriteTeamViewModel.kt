package com.opera.android.apexfootball.onboarding

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.opera.android.apexfootball.model.Team
import com.opera.android.apexfootball.model.TeamSubscriptionType
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import unnamed.BaseViewModel
import unnamed.FollowTeamUseCase
import unnamed.FootballItem
import unnamed.FootballPrefs
import unnamed.SelectionResult
import unnamed.TeamItem

/**
 * The last onboarding step: the user picks one of the teams they follow as their favourite club
 * (sub_flag 100), or skips. Either way the onboarding is then marked finished and closed.
 */
class FootballSetFavouriteTeamViewModel(
    savedStateHandle: SavedStateHandle,
    internal val followTeamUseCase: FollowTeamUseCase,
    private val footballPrefs: FootballPrefs,
) : BaseViewModel() {

    private val followedTeams: StateFlow<List<Team>> = followTeamUseCase.footballRepository.matchesDao.observeSubscribedTeams()
        .map { list ->
            list.map {
                Team(it.team.id, it.team.name, it.team.shortName, it.team.flagUrl, it.team.country, true)
            }
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    internal val picked = MutableStateFlow<Team?>(null)

    /** True while a confirmed pick is being sent. */
    internal val confirmInProgress = MutableStateFlow(false)

    /** Whether the page asks for a club or a national team. */
    internal val teamCategory = MutableStateFlow(UiState.FavouriteTeam)

    /** The followed teams, the picked one marked as favourite. */
    val favourites: StateFlow<List<FootballItem>> = combine(followedTeams, picked) { teams, pick ->
        teams.map { team ->
            TeamItem(team, SelectionResult(team.id == pick?.id, TeamSubscriptionType.Favourite), 6)
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /** The pick can be confirmed once a team is picked. */
    val UI_confirmEnabledState: Flow<Boolean> = picked.map { it != null }

    /** The explanation shows while there are teams to pick from. */
    val UI_state: Flow<Boolean> = followedTeams.map { it.isNotEmpty() }

    sealed class UiAction {
        object Close : UiAction()
    }

    /** Which kind of team the page asks for: a club to be the favourite, or a national team. */
    enum class UiState { FavouriteTeam, NationalTeam }

    private val actions = Channel<UiAction>(Channel.BUFFERED)

    /** Emits once the onboarding is finished and should close. */
    val UI_actions: Flow<UiAction> = actions.receiveAsFlow()

    /** Picks [team]; picking the picked team again clears the pick. */
    fun onTeamsClicked(team: Team) {
        picked.value = if (picked.value?.id == team.id) null else team
    }

    fun onSkipClicked() {
        finish()
    }

    /** Sends the picked team as the favourite club, then finishes whatever the server answered. */
    fun onSubmitClicked() {
        val team = picked.value ?: return
        if (confirmInProgress.value) return
        confirmInProgress.value = true
        viewModelScope.launch {
            followTeamUseCase.follow(team, true, TeamSubscriptionType.Favourite)
            finish()
        }
    }

    internal fun finish() {
        viewModelScope.launch {
            footballPrefs.setTipsOnboarded()
            actions.send(UiAction.Close)
        }
    }
}
