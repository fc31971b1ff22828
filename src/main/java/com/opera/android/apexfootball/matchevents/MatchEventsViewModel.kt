package com.opera.android.apexfootball.matchevents

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import unnamed.BaseViewModel
import unnamed.MatchEventsState
import unnamed.MatchRepositories
import kotlinx.coroutines.Job as UnitCoroutineJob

class MatchEventsViewModel(
    private val getMatchEventsUseCase: MatchRepositories,
) : BaseViewModel() {

    private var loadJob: UnitCoroutineJob? = null

    /**
     * Observers first see a loading state with no data, before any events arrive.
     */
    private val eventsState = MutableStateFlow(MatchEventsState(isLoading = true, data = null))
    val events: StateFlow<MatchEventsState> = eventsState

}
