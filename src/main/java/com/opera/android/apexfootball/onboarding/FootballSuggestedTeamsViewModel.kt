package com.opera.android.apexfootball.onboarding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.opera.android.apexfootball.model.Team
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.AdConfig
import unnamed.FavouriteItemsRepository
import unnamed.FollowTeamUseCase
import unnamed.FootballPrefs
import unnamed.SelectionResult
import unnamed.SuggestedTeamsResult
import unnamed.SuggestedTeamsUseCase
import unnamed.TeamItem
import unnamed.requestSuggestedTeams

/**
 * Onboarding's team picking: the suggested teams (`onboarding/teams`), the teams the user picked
 * and what the screen does on confirm.
 */
class FootballSuggestedTeamsViewModel(
    val suggestedTeamsUseCase: SuggestedTeamsUseCase,
    private val adConfig: AdConfig,
    private val followTeamUseCase: FollowTeamUseCase,
    private val footballPrefs: FootballPrefs,
    private val refreshSubscribedListUseCase: FavouriteItemsRepository,
) : ViewModel() {

    /** What the screen does next. */
    sealed class UiState {
        /** Nothing picked: the screen closes. */
        object Idle : UiState()

        /** Teams picked: on to choosing the favourite among them. */
        data class TeamsSelected(val teams: List<Team>) : UiState()

        data class ShowMessage(val text: String, val showLogin: Boolean) : UiState()
    }

    /** The picked teams as rows of a team list. */
    data class State(val selectedTeams: List<TeamItem>)

    /** One-off screen actions, each delivered once. */
    class UiStateEmitter {
        private val channel = Channel<UiState>(Channel.BUFFERED)
        val argsFlow: Flow<UiState> = channel.receiveAsFlow()

        fun emit(state: UiState) {
            channel.trySend(state)
        }
    }

    val isRequestInProgress = MutableStateFlow(false)

    /** The last suggestions; null until they are loaded or when loading failed. */
    val suggestedTeams = MutableStateFlow<SuggestedTeamsResult?>(null)

    val isRefreshing: StateFlow<Boolean> = isRequestInProgress.asStateFlow()

    private val selectedTeams = MutableStateFlow<List<Team>>(emptyList())

    /** The ids of the picked teams. */
    val selection: StateFlow<Set<Long>> = selectedTeams.map { teams -> teams.map { it.id }.toSet() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptySet())

    val uiState: StateFlow<State> = selectedTeams
        .map { teams -> State(teams.map { TeamItem(it, SelectionResult(true)) }) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, State(emptyList()))

    val isConfirmEnabled: StateFlow<Boolean> = selectedTeams.map { it.isNotEmpty() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    val emitterResult = UiStateEmitter()

    /** Picks [team]; picking it again leaves it picked once. */
    fun setTeam(team: Team) {
        selectedTeams.update { teams -> if (teams.any { it.id == team.id }) teams else teams + team }
    }

    fun removeTeam(team: Team) {
        selectedTeams.update { teams -> teams.filterNot { it.id == team.id } }
    }

    fun setSubscribed(team: Team, subscribed: Boolean) {
        if (subscribed) setTeam(team) else removeTeam(team)
    }

    /**
     * Follows the picked teams in one batch (`subscribe/bulk`), reloads the followed lists, then
     * goes on to choosing the favourite among them. Nothing picked closes the screen.
     */
    fun confirm() {
        val teams = selectedTeams.value
        if (teams.isEmpty()) {
            emitterResult.emit(UiState.Idle)
            return
        }
        viewModelScope.launch {
            isRequestInProgress.value = true
            if (followTeamUseCase.subscribeToBatch(ArrayList(teams.map { it.id.toString() }))) {
                refreshSubscribedListUseCase()
            }
            isRequestInProgress.value = false
            emitterResult.emit(UiState.TeamsSelected(teams))
        }
    }

    init {
        viewModelScope.launch { requestSuggestedTeams() }
    }

    /** Loads the suggestions again. */
    fun reload() {
        viewModelScope.launch { requestSuggestedTeams() }
    }
}
