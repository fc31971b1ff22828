package com.opera.android.apexfootball.search

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.opera.android.apexfootball.model.TeamSubscriptionType
import com.opera.android.apexfootball.page.SearchPage
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import unnamed.FootballPrefs
import unnamed.SearchRepository
import unnamed.SearchResult
import unnamed.SelectionResult
import unnamed.TeamItem

/**
 * The search screen's state: the query typed, the page picked (kept across view recreation),
 * the results of the query (`search`) and one-off events for the screen.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class FootballSearchViewModel(
    savedStateHandle: SavedStateHandle,
    private val searchRepository: SearchRepository,
    private val footballPrefs: FootballPrefs,
) : ViewModel() {

    sealed class Event {
        data class SetText(val text: String) : Event()
        data class SelectPage(val page: SearchPage) : Event()
        object ClearFocus : Event()
    }

    sealed class Action {
        /** Search [query] again: it becomes the query and is copied to the search bar. */
        data class Search(val query: String) : Action()
    }

    /** Values written to the saved state under a key. */
    class SavedState(private val handle: SavedStateHandle) {
        fun <T> save(value: T, key: String) {
            handle[key] = value
        }
    }

    /** A saved value as a flow. */
    class SavedValue<T>(val state: StateFlow<T>)

    val savedState = SavedState(savedStateHandle)

    /** The page last picked; null until the user picks one. */
    val selectedPage = SavedValue(savedStateHandle.getStateFlow<SearchPage?>("selected_page", null))

    /** What is searched for; a country's search screen starts with the country's name. */
    val searchQuery = MutableStateFlow(savedStateHandle.get<String>("country_name") ?: "")

    private val eventChannel = Channel<Event>(Channel.BUFFERED)
    val events: Flow<Event> = eventChannel.receiveAsFlow()

    /** The results of the current query; null while none has run or when the search failed. */
    val searchResults: StateFlow<SearchResult?> = searchQuery
        .mapLatest { query ->
            if (query.isBlank()) {
                null
            } else {
                // A keystroke within 300 ms replaces the pending search.
                delay(300)
                searchRepository.search(query, TeamSubscriptionType.Normal.searchScope).getOrNull()
            }
        }
        .stateIn(viewModelScope, SharingStarted.Lazily, null)

    /** Ids of the followed competitions, for the stars of the competition results. */
    val favoriteIds: StateFlow<List<Long>> = searchRepository.repository.matchesDao.observeSubscribedTournamentIds()
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /** The teams of the current results as rows of a team list. */
    val searchedTeams: StateFlow<List<TeamItem>?> = searchResults
        .map { result -> result?.teams?.map { TeamItem(it, SelectionResult()) } }
        .stateIn(viewModelScope, SharingStarted.Lazily, null)

    fun dispatch(action: Action) {
        when (action) {
            is Action.Search -> {
                searchQuery.value = action.query
                sendEvent(Event.SetText(action.query))
            }
        }
    }

    fun sendEvent(event: Event) {
        eventChannel.trySend(event)
    }
}
