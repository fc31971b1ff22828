/*
 * Runs team searches for one subscription type, read once from saved state. Each searchQuery
 * change cancels the running search job and starts a new one, which waits first if the query is
 * non-blank. Results for the current query are filtered by national status and paired with the
 * user's subscription from uiState. They are then published to items, and searchState records
 * whether that list is empty.
 */
package com.opera.android.apexfootball.search

import androidx.lifecycle.viewModelScope
import com.opera.android.apexfootball.model.TeamSubscriptionType
import javax.inject.Inject
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import unnamed.BaseViewModel
import unnamed.FootballRepository
import androidx.lifecycle.SavedStateHandle
import unnamed.SearchRepository
import unnamed.TeamItem
import unnamed.UtilityFunctions

class FootballSearchTeamsViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    footballRepository: FootballRepository,
    private val searchUseCase: SearchRepository
) : BaseViewModel() {

    /**
     * The !! throws if "search_type" was not passed in, so every navigation here must supply it.
     */
    val searchType =
        savedStateHandle.get<TeamSubscriptionType>("search_type")!!

    private var searchJob: Job? = null
    val searchQuery = MutableStateFlow("")

    private val _items = MutableStateFlow<List<TeamItem>?>(null)
    val items = _items.asStateFlow()

    /** True while the last search found no team (and before the first search). */
    val searchState = MutableStateFlow(true)

    /**
     * Eager sharing keeps the subscription list current even without a collector, so performSearch
     * can read uiState.value directly. It starts as an empty list.
     */
    val uiState = footballRepository.matchesDao.observeTeamSubscriptions()
        .filterNotNull().stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    init {
        // Restart the search on every query change; non-blank queries are debounced first.
        searchQuery
            .onEach { query ->
                searchJob?.cancel()
                searchJob = viewModelScope.launch {
                    // Blank queries, including the initial "", are searched at once. With typing
                    // "ar" then "ars" within 300 ms, the "ar" job is cancelled while still
                    // waiting.
                    if (query.isNotBlank()) delay(300)
                    performSearch(query)
                }
            }
            .launchIn(viewModelScope)
    }

    private suspend fun performSearch(query: String) {
        // This check stops a job that was already cancelled from starting the repository call.
        coroutineContext.ensureActive()
        val nationalOnly = searchType == TeamSubscriptionType.FavouriteNational
        val searchResult = searchUseCase.search(query, searchType.searchScope)
        if (searchResult.isSuccess) {
            val result = searchResult.getOrNull()!!
            // Results are dropped if the query changed while the search was running. A failed
            // search also leaves items and searchState as they were.
            if (query == searchQuery.value) {
                // For Normal, every team is kept. For FavouriteNational, only teams with
                // isNationalTeam true are kept, and for Favourite only teams where it is false.
                result.teams.filter { searchType == TeamSubscriptionType.Normal || it.isNationalTeam == nationalOnly }
                    .map { team ->
                        TeamItem(
                            team,
                            UtilityFunctions.findSubscription(uiState.value, team.id),
                            2
                        )
                    }.run {
                        _items.value = this
                        searchState.value = isEmpty()
                    }
            }
        }
    }
}
