/*
 * Loads the full team for the view model and turns the result into tabs or an error state. A call
 * made while the state is already LoadingState returns at once, so overlapping loads never start
 * twice. Otherwise it sets LoadingState and fetches the team using the saved settings' language
 * and region.
 */
package com.opera.android.apexfootball.teamdetails

import com.opera.android.apexfootball.teamdetails.FootballTeamViewModel.UiState.ErrorState
import com.opera.android.apexfootball.teamdetails.FootballTeamViewModel.UiState.LoadingState
import kotlinx.coroutines.CoroutineScope
import unnamed.FullTeamParameters
import unnamed.PageError

class LoadFullTeamCoroutine(private val model: FootballTeamViewModel) {

    suspend operator fun invoke(scope: CoroutineScope) {
        if (model.mutableUiState.value == LoadingState) {
            return
        }

        model.mutableUiState.value = LoadingState
        // No settings, a null team or one with no tabs is a failure. The error shown depends on
        // connectivity: PageNotAvailable when connected, otherwise NoNetwork.
        model.newsfeedSettingsProvider.getSettings()
            ?.let { model.footballRepository.getFullTeam(FullTeamParameters(model.team.id, it.language, it.region)) }
            ?.takeIf { !it.tabs.isNullOrEmpty() }
            ?.also {
                // Later loads read model.team.id, so the fetched team replaces the stored one
                // before its tabs are loaded.
                model.team = it
                model.loadTabs(it)
            } ?: run {
            model.mutableUiState.value = when {
                model.networkInfo.isConnected -> ErrorState(PageError.PageNotAvailable)
                else -> ErrorState(PageError.NoNetwork)
            }
        }
    }
}
