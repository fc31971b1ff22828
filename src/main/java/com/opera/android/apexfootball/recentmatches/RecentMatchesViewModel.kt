package com.opera.android.apexfootball.recentmatches

import unnamed.BaseViewModel
import unnamed.GetRecentMatchesUseCase
import unnamed.LoadState
import kotlinx.coroutines.flow.MutableStateFlow
import unnamed.RefreshRecentMatchesUseCase
import kotlinx.coroutines.Job as UnitCoroutineJob

class RecentMatchesViewModel(
    private val getRecentMatchesUseCase: GetRecentMatchesUseCase,
    private val refreshRecentMatchesUseCase: RefreshRecentMatchesUseCase,
) : BaseViewModel() {
    /**
     * Starts Idle until a load changes it.
     */
    private val _recentMatchesState = MutableStateFlow<LoadState>(LoadState.Idle)
    val recentMatchesState: MutableStateFlow<LoadState> = _recentMatchesState

    private var refreshJob: UnitCoroutineJob? = null

    /**
     * refreshJob may be null if no refresh was started.
     */
    override fun onCleared() {
        refreshJob?.cancel(null)
    }
}
