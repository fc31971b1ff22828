/*
 * Keeps the incidents state of one match. Each load call cancels the previous fetch, sets the
 * state to loading, then stores the fetched events, falling back to the data already held when the
 * fetch returns null. matchId must be set before load is called.
 */
package com.opera.android.apexfootball.matchevents

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import unnamed.BaseViewModel
import unnamed.MatchEventsState
import unnamed.MatchRepositories
import kotlinx.coroutines.Job

class MatchEventsViewModel(
    private val getMatchEventsUseCase: MatchRepositories,
) : BaseViewModel() {

    private var loadJob: Job? = null

    private val eventsState = MutableStateFlow(MatchEventsState(isLoading = true, data = null))
    val events: StateFlow<MatchEventsState> = eventsState

    /** The match whose incidents [load] fetches. */
    internal var matchId: Long = 0L

    /** Fetches the match's incidents again; a failed fetch keeps the ones shown. */
    fun load() {
        // Cancelling first stops an older, slower fetch from overwriting a newer result.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            eventsState.value = eventsState.value.copy(isLoading = true)
            val events = getMatchEventsUseCase.matchEventsRepository.fetchEvents(matchId)
            // For example, a null result after earlier events gives isLoading false with the
            // earlier events kept.
            eventsState.value = MatchEventsState(isLoading = false, data = events ?: eventsState.value.data)
        }
    }

}
