package com.opera.android.apexfootball.matchstatistics

import unnamed.BaseViewModel
import unnamed.LoadState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import unnamed.StatisticsHolder
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.asStateFlow
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Holds match statistics as a LoadState that starts at Idle; uiState is the read-only view of
 * statisticsFlow.
 */
class MatchStatisticsViewModel(
    private val getMatchStatisticsUseCase: StatisticsHolder
) : BaseViewModel() {


    /**
     * Null when no job is held.
     */
    internal var pendingNavigation: Job? = null

    private val statisticsFlow: MutableStateFlow<LoadState> = MutableStateFlow(LoadState.Idle)
    val uiState: StateFlow<LoadState> = statisticsFlow.asStateFlow()

    /**
     * The match's statistics rows as the match database holds them, fetched anew from the match-data API
     * (statisticsFlow follows the fetch: Loading, then Loaded or Error).
     */
    fun statistics(matchId: Long) = getMatchStatisticsUseCase.statistics.observeStatistics(matchId).also {
        statisticsFlow.value = LoadState.Loading
        viewModelScope.launch {
            statisticsFlow.value = try {
                getMatchStatisticsUseCase.statistics.refreshStatistics(matchId)
                LoadState.Loaded(matchId)
            } catch (e: java.io.IOException) {
                LoadState.Error(e)
            }
        }
    }


}
