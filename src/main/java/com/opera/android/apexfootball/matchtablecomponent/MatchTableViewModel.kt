package com.opera.android.apexfootball.matchtablecomponent

import unnamed.BaseViewModel
import unnamed.MatchRepositoryHolder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import unnamed.TableState
import unnamed.TournamentStandingsHolder
import kotlinx.coroutines.Job as UnitCoroutineJob
import kotlinx.coroutines.flow.asStateFlow

/**
 * Exposes the match table as a TableState; uiState is the read-only view of tableFlow.
 */
class MatchTableViewModel(
    private val getInfoTableTournamentStandings: TournamentStandingsHolder,
    private val refreshMatchTable: MatchRepositoryHolder,
) : BaseViewModel() {

    /**
     * Each job is null when none is held.
     */
    internal var primaryNavigation: UnitCoroutineJob? = null
    internal var secondaryNavigation: UnitCoroutineJob? = null

    /**
     * Starts with a null first value and an empty list.
     */
    private val tableFlow: MutableStateFlow<TableState> = MutableStateFlow(TableState(null, emptyList()))
    internal val uiState: StateFlow<TableState> = tableFlow.asStateFlow()
}
