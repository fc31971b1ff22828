/*
 * Loads the full match for model.matchId and moves model.pageState from Refreshing or Loading to
 * either Error or an applied match.
 */
package com.opera.android.apexfootball.matchdetails

import unnamed.PageError

internal class LoadFullMatchCoroutine(
    private val model: FootballMatchDetailsViewModel,
) : suspend () -> Unit {
    override suspend fun invoke() {
        // A silent state means a load is already in progress
        if (model.pageState.value?.silent == true) {
            return
        }
        // Refreshing is used when a match is already shown, and Loading when nothing is shown yet.
        model.pageState.value = if (model.match.value != null) {
            FootballMatchDetailsViewModel.LoadState.Refreshing
        } else {
            FootballMatchDetailsViewModel.LoadState.Loading
        }
        val match = model.getFullMatchUseCase(model.matchId)
        // A match without tabs counts as a failure, just like no match.
        if (match == null || match.tabs.isNullOrEmpty()) {
            // Connected maps to PageNotAvailable; offline maps to NoNetwork.
            val reason = if (model.networkInfo.isConnected) {
                PageError.PageNotAvailable
            } else {
                PageError.NoNetwork
            }
            model.pageState.value = FootballMatchDetailsViewModel.LoadState.Error(reason)
        } else {
            model.applyMatch(match)
        }
    }
}
