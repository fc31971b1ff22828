/*
 * Applies the tournament view model's UiState to the fragment's retriable loading view. Loading
 * shows the spinner and remembers that view's binding. Error reuses the remembered binding to show
 * the error with a retry button, and Loaded hides the view, forgets the binding and reports the
 * pager's current item to pageChangeListener. A null state changes nothing.
 */
package com.opera.android.apexfootball.tournamentdetails

import android.view.View
import unnamed.ClickHandler3
import unnamed.FootballRetriableLoadingViewBinding
import unnamed.showError

class UiStateListener(private val fragment: FootballTournamentFragment) {
    /**
     * Non-null only from a Loading state until the next Loaded state.
     */
    private var teamBinding: FootballRetriableLoadingViewBinding? = null

    suspend operator fun invoke(uiState: FootballTournamentViewModel.UiState?) {
        if (uiState == FootballTournamentViewModel.UiState.Loading) {
            teamBinding = fragment.binding.loading.apply {
                root.visibility = View.VISIBLE
                progressBar.visibility = View.VISIBLE
                errorContent.visibility = View.GONE
            }
        } else if (uiState is FootballTournamentViewModel.UiState.Error) {
            // An Error arriving without a preceding Loading finds teamBinding null and is ignored.
            teamBinding?.let { binding ->
                binding.showError(uiState.pageError)
                binding.loadingView.visibility = View.VISIBLE
                binding.progressBar.visibility = View.GONE
                binding.errorContent.visibility = View.VISIBLE
                binding.refreshButton.setOnClickListener(ClickHandler3(fragment, 16))
            }
        } else if (uiState == FootballTournamentViewModel.UiState.Loaded) {
            teamBinding?.root?.visibility = View.GONE
            teamBinding = null
            // Once content shows, pageChangeListener is told which pager item is current.
            fragment.pageChangeListener.onPageSelected(fragment.binding.viewPager.currentItem)
        }
    }
}
