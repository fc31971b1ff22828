package unnamed

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.opera.android.apexfootball.model.Tournament
import com.opera.android.apexfootball.scores.FootballScoresPageFragment
import com.opera.android.apexfootball.scores.FootballScoresViewModel

class ScoresPageListener(
        private val fragment: FootballScoresPageFragment,
) : TournamentSelectedListener, SwipeRefreshLayout.OnRefreshListener {
    override fun onTournamentSelected(tournament: Tournament) {
        // Opens the scores page for the chosen tournament with no team set.
        LifecycleLauncher.launch(fragment) {
            openPage(FootballScoresPageInfo(teamId = null, tournament = tournament))
        }
    }

    override fun onRefresh() = with(fragment) {
        pageViewModel.refreshSubscribedList()
        (binding.scoresList.recyclerView.adapter as? FootballScoresAdapter)?.setAdsVisible(true)
        // Sends an empty date when the page date has no text.
        scoresViewModel.sendAction(FootballScoresViewModel.UiAction.SwipeToRefresh(binding.pageDate.text?.toString() ?: ""))
    }
}
