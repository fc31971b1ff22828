package com.opera.android.apexfootball.recentmatches

import unnamed.BaseViewModel
import unnamed.GetRecentMatchesUseCase
import unnamed.LoadState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import unnamed.RefreshRecentMatchesUseCase
import kotlinx.coroutines.Job

class RecentMatchesViewModel(
    private val getRecentMatchesUseCase: GetRecentMatchesUseCase,
    private val refreshRecentMatchesUseCase: RefreshRecentMatchesUseCase,
) : BaseViewModel() {
    /**
     * Starts Idle until a load changes it.
     */
    private val _recentMatchesState = MutableStateFlow<LoadState>(LoadState.Idle)
    val recentMatchesState: MutableStateFlow<LoadState> = _recentMatchesState

    private var refreshJob: Job? = null

    /**
     * Shows the stored results of both teams as they change, and refreshes them from the server
     * once; the state holds the pair (home team's results, away team's results).
     */
    fun load(homeTeamId: Long, awayTeamId: Long) {
        refreshJob?.cancel(null)
        refreshJob = viewModelScope.launch {
            launch {
                refreshRecentMatchesUseCase(homeTeamId)
                refreshRecentMatchesUseCase(awayTeamId)
            }
            getRecentMatchesUseCase(homeTeamId).combine(getRecentMatchesUseCase(awayTeamId), ::Pair)
                .collect { _recentMatchesState.value = LoadState.Loaded(it) }
        }
    }

    /**
     * refreshJob may be null if no refresh was started.
     */
    override fun onCleared() {
        refreshJob?.cancel(null)
    }
}
