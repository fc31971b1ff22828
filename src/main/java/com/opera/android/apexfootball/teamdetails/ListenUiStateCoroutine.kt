/*
 * Drives the team page's loading overlay from each UiState. LoadingState shows the overlay with
 * its spinner and keeps its binding on the fragment. ErrorState and LoadedState act only through
 * that kept binding, so they change nothing on screen unless a LoadingState came first.
 */
package com.opera.android.apexfootball.teamdetails

import android.view.View
import com.opera.android.apexfootball.teamdetails.FootballTeamViewModel.UiState
import com.opera.android.apexfootball.teamdetails.FootballTeamViewModel.UiState.ErrorState
import com.opera.android.apexfootball.teamdetails.FootballTeamViewModel.UiState.LoadedState
import com.opera.android.apexfootball.teamdetails.FootballTeamViewModel.UiState.LoadingState
import unnamed.LoadingViewUtils

class ListenUiStateCoroutine(private val fragment: FootballTeamFragment) {
    suspend operator fun invoke(value: UiState) {
        if (value == LoadingState) {
            fragment.binding.loading.let {
                it.root.visibility = View.VISIBLE
                it.progressBar.visibility = View.VISIBLE
                it.errorContent.visibility = View.GONE
                fragment.loadingViewBinding = it
            }
        } else if (value is ErrorState) {
            fragment.loadingViewBinding?.apply {
                LoadingViewUtils.showError(this, value.pageError)
                loadingView.visibility = View.VISIBLE
                progressBar.visibility = View.GONE
                errorContent.visibility = View.VISIBLE
                // Retry goes to the view model. Each error sets the listener again, replacing the
                // earlier one.
                refreshButton.setOnClickListener { fragment.viewModel.refresh() }
            }
        } else if (value == LoadedState) {
            fragment.loadingViewBinding?.apply {
                root.visibility = View.GONE
            }
            fragment.loadingViewBinding = null
            // Once the page is loaded, the pager page already on screen is passed to the
            // page-change listener's action.
            fragment.pageChangeListener.action(fragment.binding.viewPager.currentItem)
        }
    }
}
