package unnamed

import android.view.View
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

import com.opera.android.apexfootball.matchpoll.MatchPollViewHolder
import com.opera.android.apexfootball.matchpoll.MatchPollViewModel

class MatchPollOptionClickListener(
    val fragment: MatchPollViewHolder,
    val optionIndex: Int
) : View.OnClickListener {

    /**
     * Disables voting, cancels any running refresh job, and launches the vote for this match and
     * option in the view model scope. It stores that job as the new refreshJob.
     */
    override fun onClick(view: View) {
        val viewModel = fragment.viewModel.value as MatchPollViewModel
        val parentArgs = fragment.lazyParentResource.value as NativeMatchDetailsFragmentArgs
        viewModel.voteEnabled.value = false
        // Cancelling first leaves at most one job tracked in refreshJob.
        viewModel.refreshJob?.cancel(null)
        viewModel.refreshJob = viewModel.viewModelScope.launch {
            viewModel.vote(parentArgs.matchId, optionIndex)
        }
    }
}
