/*
 * Keeps a tournament table as a TableState flow, starting with no header and no rows, and exposes
 * it read-only as uiState. loadStandings cancels any load still held in primaryNavigation before
 * launching a new one, so the newest request replaces an earlier one.
 */
package com.opera.android.apexfootball.matchtablecomponent

import unnamed.BaseViewModel
import unnamed.MatchRepositoryHolder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import unnamed.TableState
import unnamed.TournamentStandingsHolder
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import unnamed.TeamRowData

class MatchTableViewModel(
    private val getInfoTableTournamentStandings: TournamentStandingsHolder,
    private val refreshMatchTable: MatchRepositoryHolder,
) : BaseViewModel() {

    internal var primaryNavigation: Job? = null
    internal var secondaryNavigation: Job? = null

    private val tableFlow: MutableStateFlow<TableState> = MutableStateFlow(TableState(null, emptyList()))
    internal val uiState: StateFlow<TableState> = tableFlow.asStateFlow()
    internal val stateHolder get() = this

    /** Fetches the league table of the match's tournament and shows it under the tournament's header. */
    fun loadStandings(tournamentId: Long, homeTeamId: Long, awayTeamId: Long) {
        primaryNavigation?.cancel()
        primaryNavigation = viewModelScope.launch {
            // A null result ends the launch early, so the previous table stays and the tournament
            // is never looked up.
            val rows = refreshMatchTable.standings(tournamentId) ?: return@launch
            val tournament = refreshMatchTable.tournament(tournamentId)
            // A null tournament gives a null header, but the rows are still published.
            val header = tournament?.let { TeamRowData(it.name, it.logoUrl, it.season) }
            tableFlow.value = TableState(header, rows, tournament)
        }
    }
}
