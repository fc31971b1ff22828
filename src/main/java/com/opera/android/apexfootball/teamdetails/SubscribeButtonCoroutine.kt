/*
 * Handles a press on the team subscribe button and does nothing until the page has loaded. The
 * branches are checked in order. Only the unsubscribed branch can send two actions:
 * NavigateToSubscribe when the prompt is due, then ReportFavouriteStatus.
 */
package com.opera.android.apexfootball.teamdetails

import com.opera.android.apexfootball.teamdetails.FootballTeamViewModel.UiAction
import com.opera.android.apexfootball.teamdetails.FootballTeamViewModel.UiState

class SubscribeButtonCoroutine(private val viewModel: FootballTeamViewModel) {
    suspend operator fun invoke() {
        if (viewModel.uiState.value != UiState.LoadedState) return

        when {
            viewModel.pageState.value.isSubscribed && viewModel.pageState.value.subscriptionType.isFavourite() -> {
                // unsubscribe
                viewModel.sendAction(UiAction.NavigateToUnsubscribe)
            }
            // Subscribed but not as a favourite: only the status is reported, with no navigation.
            viewModel.pageState.value.isSubscribed -> {
                viewModel.sendAction(UiAction.ReportFavouriteStatus)
            }
            else -> {
                // subscribe
                if (viewModel.shouldShowSubscribePrompt()) {
                    viewModel.sendAction(UiAction.NavigateToSubscribe)
                }
                viewModel.sendAction(UiAction.ReportFavouriteStatus)
            }
        }
    }
}
