/*
 * Handles tournament taps and pull-to-refresh for a football scores page, acting through the
 * fragment's view models and binding.
 */
package unnamed

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.opera.android.apexfootball.model.Tournament
import com.opera.android.apexfootball.scores.FootballScoresPageFragment
import com.opera.android.apexfootball.scores.FootballScoresViewModel

class ScoresPageListener(
        private val fragment: FootballScoresPageFragment,
) : TournamentSelectedListener, SwipeRefreshLayout.OnRefreshListener {
    override fun onTournamentSelected(tournament: Tournament) {
        // Opens the chosen tournament's page, at its first tab.
        fragment.footballViewModel.navigate(FootballMainFragment.Target.TournamentTarget(tournament, null))
    }

    /**
     * A refresh reloads the page data and turns ads back on when the adapter is a
     * FootballScoresAdapter. It then reports the swipe with the current date label text, or an
     * empty string when the label has none.
     */
    override fun onRefresh() = with(fragment) {
        pageViewModel.refresh()
        (binding.recyclerViewContainer.recyclerView.adapter as? FootballScoresAdapter)?.setAdsVisible(true)
        scoresViewModel.sendAction(FootballScoresViewModel.UiAction.SwipeToRefresh(binding.dateLabel.text?.toString() ?: ""))
    }
}
