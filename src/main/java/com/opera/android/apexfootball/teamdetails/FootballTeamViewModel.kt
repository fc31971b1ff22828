/*
 * Holds the state of one team's detail page: the team read from saved state, the team's
 * subscription selection derived from stored team subscriptions, the list of tab descriptors, and
 * a loading/loaded/error state. On creation it builds the tabs straight away when the team already
 * carries tabs, and otherwise starts a full load through refresh. loadTabs publishes the tab list
 * first, then resolves which page opens first, and only then marks the page loaded. Observers
 * should treat a null uiState or uiEvents as meaning nothing has been published yet.
 */
package com.opera.android.apexfootball.teamdetails

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.opera.android.apexfootball.model.Team
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import unnamed.ActionViewModel
import unnamed.NetworkMonitor
import unnamed.FootballRepository
import unnamed.NewsfeedSettingsProvider
import unnamed.PageError
import unnamed.SelectionResult
import unnamed.TeamDetailPageInfo
import unnamed.UtilityFunctions
import kotlinx.coroutines.flow.distinctUntilChanged

class FootballTeamViewModel(
    private val savedStateHandle: SavedStateHandle,
    internal val footballRepository: FootballRepository,
    internal val newsfeedSettingsProvider: NewsfeedSettingsProvider,
    internal val networkInfo: NetworkMonitor
) : ActionViewModel<FootballTeamViewModel.UiAction>() {

    sealed class UiAction {
        object NavigateToSubscribe : UiAction()
        object NavigateToUnsubscribe : UiAction()
        object ReportFavouriteStatus : UiAction()
    }

    sealed class UiState {
        object LoadingState : UiState()
        object LoadedState : UiState()
        class ErrorState(val pageError: PageError) : UiState()
    }

    internal var selectedPageId: String? = null

    internal val mutableUiState = MutableStateFlow<UiState?>(null)
    val uiState = mutableUiState.asStateFlow()

    /**
     * Creation requires a "team" entry in the saved state; without it the `!!` throws at
     * construction time.
     */
    internal var team = savedStateHandle.get<Team>("team")!!

    /**
     * SharingStarted.Eagerly keeps pageState.value current, so the fragment can read it
     * synchronously. Until the first database emission it holds an empty SelectionResult().
     * distinctUntilChanged skips the subscription lookup when an identical list is emitted again.
     */
    val pageState =
        footballRepository.matchesDao.observeTeamSubscriptions().distinctUntilChanged()
            .map { UtilityFunctions.findSubscription(it, team.id) }
            .stateIn(viewModelScope, SharingStarted.Eagerly, SelectionResult())

    private val mutableUiEvents = MutableStateFlow<List<TeamDetailPageInfo>?>(null)
    val uiEvents = mutableUiEvents.asStateFlow()

    init {
        // A null or empty tab list both take the refresh path.
        if (!team.tabs.isNullOrEmpty()) {
            loadTabs(team)
        } else {
            refresh()
        }
    }

    /** Loads the full team, with its tabs; a load already running is not started again. */
    fun refresh() {
        viewModelScope.launch { LoadFullTeamCoroutine(this@FootballTeamViewModel)(this) }
    }

    internal fun loadTabs(team: Team) {
        // The `!!` relies on callers passing a team whose tabs are non-null, as init checks. Each
        // tab's teamId comes from this.team, not from the parameter.
        mutableUiEvents.value = team.tabs!!.map {
            TeamDetailPageInfo(
                teamId = this.team.id,
                id = it.category,
                title = it.title,
                extra = null
            )
        }.also {
            // Example: for tabs "matches" and "news", an initial_page_id of "news" selects it and
            // copies any saved "extra" onto that tab. An id of "xyz" matches no tab, leaving
            // selectedPageId null and no extra applied.
            selectedPageId = savedStateHandle.get<String>("initial_page_id")
                ?.takeIf { id -> it.any { it.id == id } }
                ?.also { id ->
                    savedStateHandle.get<String>("extra")?.also { ext ->
                        it.first { it.id == id }.extra = ext
                    }
                }
        }
        mutableUiState.value = UiState.LoadedState
    }

    // Prompt only when no favourite of the team's kind (national or club) is set yet.
    internal suspend fun shouldShowSubscribePrompt(): Boolean {
        // Example: a national team when a favourite national team already exists returns false;
        // the same team with none set returns true.
        return (team.isNationalTeam && !footballRepository.matchesDao.hasFavouriteNationalTeam()) ||
                (!team.isNationalTeam && !footballRepository.matchesDao.hasFavouriteTeam())
    }
}
