/*
 * Drives a head-to-head section from lifecycle callbacks. On create it sets a click handler on the
 * see-all control and collects the view model's state, writing team1 wins, ties and team2 wins
 * into the summary. On resume it fetches head-to-head data for the parent's match into that same
 * state, which the collection then renders.
 */
package unnamed

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import com.opera.app.sports.R

internal class HeadToHeadFragmentObserver(
    private val fragment: HeadToHeadFragmentDelegate
) : LifecycleCallbacks {

    override fun onCreate(owner: LifecycleOwner) {
        val fragment = this.fragment
        val parent = fragment.rootView

        val binding = fragment.viewBinding
        binding.seeAllH2H.setOnClickListener(ClickHandler(fragment, 11))

        val stateFlow = fragment.viewModel.state
        val flow = OnEachFlow(
            collector = stateFlow,
            rule = { state ->
                (state as? Downloaded)?.headToHeadModel?.let {
                    binding.summary.text = parent.resources.getString(R.string.football_head_to_head_row, it.team1Wins, it.ties, it.team2Wins)
                }
            }
        )
        // Collecting in the view lifecycle scope stops the updates once the fragment's view is
        // destroyed.
        val scope = fragment.viewLifecycleOwner.lifecycleScope
        flow.collectIn(scope)
    }

    override fun onStart(owner: LifecycleOwner) {
    }

    override fun onResume(owner: LifecycleOwner) {
        val viewModel = fragment.viewModel
        val matchId = fragment.parentLazy.value.matchId
        val homeTeamId = fragment.parentLazy.value.match?.homeTeam?.id
        val awayTeamId = fragment.parentLazy.value.match?.awayTeam?.id

        // Cancelling the earlier job stops an older fetch from overwriting a newer result when the
        // fragment resumes again.
        viewModel.activeJob?.cancel()
        viewModel.activeJob = viewModel.viewModelScope.launch {
            val headToHeadTeams = viewModel.headToHeadRepository.getTeamHeadToHead(matchId, homeTeamId, awayTeamId)
            viewModel._state.value = headToHeadTeams
        }
    }

    override fun onPause(owner: LifecycleOwner) {
    }

    override fun onStop(owner: LifecycleOwner) {
    }

}
