/*
 * Holds the state of the tournament details screen: the tournament from the navigation args, its
 * tab list, a load state, and whether the tournament is among the subscribed ids. On creation it
 * uses the tabs carried in the args when there are any. Otherwise it launches load(), which
 * fetches the full tournament. Both routes end in applyTournament, which turns the tabs into
 * PageInfo pages, picks the initially selected page and marks the state Loaded.
 */
package com.opera.android.apexfootball.tournamentdetails

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.opera.android.apexfootball.model.Tournament
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import unnamed.BaseViewModel
import unnamed.NetworkMonitor
import unnamed.FootballRepository
import unnamed.FullTournamentParams
import unnamed.NewsfeedSettingsProvider
import unnamed.PageError
import unnamed.PageInfo
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.SharingStarted

class FootballTournamentViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val footballRepository: FootballRepository,
    private val newsfeedSettingsProvider: NewsfeedSettingsProvider,
    private val networkInfo: NetworkMonitor
) : BaseViewModel() {

    sealed class UiState {
        object Loading : UiState()
        class Error(val pageError: PageError) : UiState()
        object Loaded : UiState()
    }

    /**
     * The state stays null until init applies the tabs or the launched load() first runs.
     */
    private val mutableUiState = MutableStateFlow<UiState?>(null)
    val uiStateFlow = mutableUiState.asStateFlow()

    /**
     * Throws IllegalArgumentException during construction when the "tournament" argument is
     * missing or null.
     */
    val tournament = FootballTournamentArgs.fromSavedStateHandle(savedStateHandle).tournament
    /**
     * Stays null when no tab's pageId equals the saved "initial_page_id".
     */
    internal var selectedPageId: String? = null

    /**
     * This must come after tournament, because SelectedTabCollector reads model.tournament on each
     * emission. Eagerly starts collecting at construction and exposes false until the DAO first
     * emits; distinctUntilChanged drops repeated identical id lists.
     */
    val selectedTabState = SelectedTabFlow(
        footballRepository.matchesDao.observeSubscribedTournamentIds().distinctUntilChanged(), this
    ).stateIn(viewModelScope, SharingStarted.Eagerly, false)

    private val mutableTabs = MutableStateFlow<List<PageInfo>?>(null)
    val tabs = mutableTabs.asStateFlow()

    init {
        // Runs after all the properties above are set, so applyTournament can write to mutableTabs
        // and mutableUiState.
        if (!tournament.tabs.isNullOrEmpty()) {
            applyTournament(tournament)
        } else viewModelScope.launch { load() }
    }

    /** Fetches the tournament's tabs (the error page's retry runs it again: TournamentBlock). */
    suspend fun load() {
            // A second call made while one is in flight returns at once, so a retry tap cannot
            // start a duplicate fetch.
            if (mutableUiState.value == UiState.Loading) return
            mutableUiState.value = UiState.Loading
            // No settings, or a fetched tournament with null or empty tabs, counts as a failed load.
            val loadedTournament = newsfeedSettingsProvider.getSettings()
                ?.let { footballRepository.getFullTournament(FullTournamentParams(it.language, it.region, tournament.id)) }
                ?.takeIf { !it.tabs.isNullOrEmpty() }
            if (loadedTournament != null) {
                applyTournament(loadedTournament)
            } else {
                // Connectivity is checked only after the fetch fails, so an online failure shows
                // PageNotAvailable and an offline one shows NoNetwork.
                mutableUiState.value = UiState.Error(if (networkInfo.isConnected) {
                    PageError.PageNotAvailable
                } else PageError.NoNetwork)
            }
    }

    private fun applyTournament(tournament: Tournament) {
        // Both callers ensure tabs is non-empty, so the !! holds here.
        // The page is selected only when "initial_page_id" matches a tab. The saved "extra" goes
        // onto that tab alone.
        val initialPageId = savedStateHandle.get<String>("initial_page_id")
        // Every page gets the id of this.tournament, the args tournament, even when the tabs come
        // from the loaded one. Example: with initial_page_id "standings" and pages "matches" and
        // "standings", only the second gets the extra and selectedPageId becomes "standings".
        mutableTabs.value = tournament.tabs!!.map {
            PageInfo(it.category, this.tournament.id, it.title, null)
        }.map { page ->
            if (page.pageId == initialPageId) {
                savedStateHandle.get<String>("extra")?.let { page.copy(extra = it) } ?: page
            } else page
        }.also { pages ->
            selectedPageId = pages.find { it.pageId == initialPageId }?.pageId
        }
        // Loaded is set after tabs, so observers reacting to Loaded already find the tab list in
        // place.
        mutableUiState.value = UiState.Loaded
    }

    // Emits whether the upstream id list contains this tournament's id.
    private class SelectedTabFlow(
        private val flow: Flow<List<Long>>, private val model: FootballTournamentViewModel
    ) : Flow<Boolean> {

        /**
         * Each new collection re-collects the upstream flow and maps every id list to a Boolean
         * through SelectedTabCollector.
         */
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            flow.collect(SelectedTabCollector(collector, model))
        }

        class SelectedTabCollector(
            private val collector: FlowCollector<Boolean>,
            private val model: FootballTournamentViewModel
        ) : FlowCollector<List<Long>> {

            override suspend fun emit(value: List<Long>) {
                collector.emit(value.contains(model.tournament.id))
            }
        }
    }
}
