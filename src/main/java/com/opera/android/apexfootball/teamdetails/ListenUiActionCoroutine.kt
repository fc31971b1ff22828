/*
 * Bridges the view model's UI actions to the fragment while its view is at least STARTED. A
 * listener registered on uiActions feeds each action into a flow, and the collector turns it into
 * navigation to the subscribe or unsubscribe dialog or a favourite-status report. Each action
 * reads pageState.value at the moment it is handled, so the subscription type passed is the
 * current one.
 */
package com.opera.android.apexfootball.teamdetails

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import unnamed.ApexPage
import unnamed.SetFavouriteTeamDirections
import unnamed.UiActionListener
import unnamed.UnsubscribeFavouriteTeamDirections
import unnamed.navigateSafe

internal suspend fun FootballTeamFragment.listenUiActions(viewModel: FootballTeamViewModel) = viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
    callbackFlow {
        // trySend is used because the listener callback cannot suspend.
        val listener = UiActionListener<FootballTeamViewModel.UiAction> { trySend(it) }
        viewModel.uiActions.add(listener)
        // The flow stays open until repeatOnLifecycle cancels collection below STARTED; then the
        // listener is removed, so none outlives the started view.
        awaitClose { viewModel.uiActions.remove(listener) }
    }.collect { uiAction ->
        when (uiAction) {
            FootballTeamViewModel.UiAction.NavigateToSubscribe -> {
                findNavController().navigateSafe(
                    SetFavouriteTeamDirections(
                        team = viewModel.team,
                        subscriptionType = viewModel.pageState.value.subscriptionType
                    )
                )
            }

            FootballTeamViewModel.UiAction.NavigateToUnsubscribe -> {
                findNavController().navigateSafe(UnsubscribeFavouriteTeamDirections(team = viewModel.team, subscriptionType = viewModel.pageState.value.subscriptionType))
            }

            is FootballTeamViewModel.UiAction.ReportFavouriteStatus -> {
                // Reports the page as TEAM together with the team and its current selection.
                sharedViewModelDelegate.value.reportFavouriteStatus(
                    ApexPage.TEAM, viewModel.team, viewModel.pageState.value
                )
            }

            else -> {}
        }
    }
}
