/*
 * Reflects each match load state in the fragment's loading overlay, which is kept in
 * fragment.loadingViewBinding. Loading and Refreshing pick an overlay and store it, Error reuses
 * whichever overlay is stored, and Idle hides and clears it. An Error that arrives with no stored
 * overlay changes nothing on screen.
 */
package com.opera.android.apexfootball.matchdetails

import androidx.core.view.isVisible
import unnamed.ClickDispatcher3
import unnamed.showError

internal class ListenUiStateCoroutine(
    private val fragment: FootballMatchDetailsFragment,
) : suspend (FootballMatchDetailsViewModel.LoadState) -> Unit {
    override suspend fun invoke(state: FootballMatchDetailsViewModel.LoadState) {
        when (state) {
            FootballMatchDetailsViewModel.LoadState.Idle -> {
                fragment.loadingViewBinding?.root?.isVisible = false
                fragment.loadingViewBinding = null
                // Once the overlay is gone, the page the pager is showing is passed to the scroll
                // page listener.
                fragment.scrollPageChangeListener.action(fragment.binding.viewPager.currentItem)
            }

            FootballMatchDetailsViewModel.LoadState.Refreshing -> {
                // The !! throws if the binding has no refreshing layout.
                fragment.binding.refreshingLayout!!.also {
                    fragment.showLoadingState(it)
                    fragment.loadingViewBinding = it
                }
            }

            FootballMatchDetailsViewModel.LoadState.Loading -> {
                fragment.binding.loadingLayout!!.also {
                    fragment.showLoadingState(it)
                    fragment.loadingViewBinding = it
                }
            }

            is FootballMatchDetailsViewModel.LoadState.Error -> {
                // The error goes into the overlay that the earlier Loading or Refreshing state
                // chose.
                fragment.loadingViewBinding?.also {
                    it.showError(state.pageError)
                    it.loadingView.isVisible = true
                    // The same overlay switches from its progress bar to the error content.
                    it.progressBar.isVisible = false
                    it.errorContent.isVisible = true
                    it.refreshButton.setOnClickListener(ClickDispatcher3(fragment, 4))
                }
            }
        }
    }
}
