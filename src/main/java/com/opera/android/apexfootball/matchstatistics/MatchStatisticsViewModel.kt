package com.opera.android.apexfootball.matchstatistics

import unnamed.BaseViewModel
import unnamed.LoadState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import unnamed.StateFlows
import unnamed.StatisticsHolder
import unnamed.UnitCoroutineJob
import kotlinx.coroutines.flow.asStateFlow

/**
 * Holds match statistics as a LoadState that starts at Initial; uiState is the read-only view of
 * statisticsFlow.
 */
class MatchStatisticsViewModel(
    private val getMatchStatisticsUseCase: StatisticsHolder
) : BaseViewModel() {


    /**
     * Null when no job is held.
     */
    internal var pendingNavigation: UnitCoroutineJob? = null

    private val statisticsFlow: MutableStateFlow<LoadState> = StateFlows.create(LoadState.Initial)
    private val uiState: StateFlow<LoadState> = asStateFlow(statisticsFlow)


}
