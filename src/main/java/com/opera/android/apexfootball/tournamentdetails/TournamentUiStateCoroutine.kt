package com.opera.android.apexfootball.tournamentdetails

import android.view.ViewGroup
import androidx.core.view.isVisible
import com.opera.android.apexfootball.tournamentdetails.FootballTournamentViewModel.UiState
import unnamed.ClickHandler3
import unnamed.FootballRetriableLoadingViewBinding
import unnamed.messageRes

/**
 * Shows the tournament page's load state in the fragment's loading view (added to its layout on the
 * first state): the progress bar while loading, the error's text on failure, nothing once loaded.
 */
internal class TournamentUiStateCoroutine(private val fragment: FootballTournamentFragment) {
    private var loadingView: FootballRetriableLoadingViewBinding? = null

    operator fun invoke(state: UiState) {
        val view = loadingView ?: FootballRetriableLoadingViewBinding.inflate(
            fragment.layoutInflater,
            fragment.requireView() as ViewGroup,
            true
        ).also {
            loadingView = it
            fragment.loadingViewBinding = it
        }
        when (state) {
            UiState.Loading -> {
                view.root.isVisible = true
                view.progressBar.isVisible = true
                view.errorContent.isVisible = false
            }
            is UiState.Error -> {
                view.root.isVisible = true
                view.progressBar.isVisible = false
                view.errorContent.isVisible = true
                view.errorMessageTextView.setText(state.pageError.messageRes)
                // Offer a retry so the tournament page can be loaded again (TournamentBlock).
                view.refreshButton.isVisible = true
                view.refreshButton.setOnClickListener(ClickHandler3(fragment, 16))
            }
            UiState.Loaded -> view.root.isVisible = false
        }
    }
}
