/*
 * Shows the team favourites tip once, marking it shown before posting the action.
 */
package com.opera.android.apexfootball.scores

internal suspend fun onStartedCoroutine(viewModel: FootballScoresViewModel) {
    if (viewModel.shouldShowFavouritesTip()) {
        viewModel.prefs.markFavouritesTipShown()
        viewModel.postAction(FootballScoresViewModel.UiAction.ShowTeamFavouritesTip)
    }
}
