package com.opera.android.apexfootball

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.util.Date
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import unnamed.FootballRepository
import unnamed.NetworkMonitor
import unnamed.ScoresListItem
import unnamed.ScoresUseCase

/** The matches being played now (`events` with is_live), as rows of the scores list. */
class FootballLiveViewModel(
    private val repository: FootballRepository,
    private val scoresUseCase: ScoresUseCase,
    private val networkMonitor: NetworkMonitor,
) : ViewModel() {

    private val _liveEvents = MutableStateFlow<List<ScoresListItem>>(emptyList())
    val liveEvents: StateFlow<List<ScoresListItem>> = _liveEvents.asStateFlow()

    /** The ad events of the live list: the live screen places no ads in its list. */
    val adapterState: unnamed.AdEvents? = null

    /** True while there is no live match to show. */
    val emptyViewState: StateFlow<Boolean> = _liveEvents.map { it.isEmpty() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, true)

    /** Loads the live matches again; a failed load keeps the rows shown before. */
    suspend fun loadScores() {
        scoresUseCase(Date(System.currentTimeMillis()), true)?.let { _liveEvents.value = it }
    }
}
