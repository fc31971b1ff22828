/*
 * Maps a LoadState onto the match poll view holder's views. Loaded fills in and shows the poll.
 * Loading shows the progress bar and hides the content. Error and Idle collapse the whole item.
 */
package unnamed

import android.view.View
import com.opera.android.apexfootball.matchpoll.MatchPollViewHolder
import com.opera.android.apexfootball.matchpoll.MatchPollViewModel
import com.opera.app.sports.R

fun MatchPollViewHolder.renderState(state: LoadState) {
    if (state is LoadState.Loaded<*>) {
        // The loaded model must be a MatchPoll; any other model type makes this cast throw
        // ClassCastException.
        val poll = state.model as MatchPollViewModel.MatchPoll

        with(viewBinding) {
            root.visibility = View.VISIBLE
            progressBar.visibility = View.GONE
            content.contentView.visibility = View.VISIBLE

            // Exactly one of the open label and the closed marker is visible, chosen by
            // poll.closed.
            content.footballMatchPollLabel.visibility = if (!poll.closed) View.VISIBLE else View.GONE
            content.footballMatchPollClosed.visibility = if (poll.closed) View.VISIBLE else View.GONE

            // A null poll title falls back to the default title string resource.
            val title = poll.title ?: itemView.context.getString(R.string.football_match_poll_default_title)
            content.titleView.text = title
            // The vote count is both the plural selector and the format argument, so 1 picks the
            // singular form and shows "1".
            content.votesView.text = itemView.resources.getQuantityString(
                R.plurals.football_match_poll_votes,
                poll.votes,
                poll.votes
            )

            // While percentages are shown, all three option views are disabled.
            content.footballMatchPollFirstOption.isEnabled = !poll.showPercentageInfo
            content.footballMatchPollSecondOption.isEnabled = !poll.showPercentageInfo
            content.footballMatchPollThirdOption.isEnabled = !poll.showPercentageInfo

            bindOption(content.footballMatchPollFirstOption, poll.firstOption, poll.showPercentageInfo, 1)
            bindOption(content.footballMatchPollSecondOption, poll.secondOption, poll.showPercentageInfo, 2)
            bindOption(content.footballMatchPollThirdOption, poll.thirdOption, poll.showPercentageInfo, 3)
        }
    } else if (state is LoadState.Loading) {
        with(viewBinding) {
            root.visibility = View.VISIBLE
            progressBar.visibility = View.VISIBLE
            // INVISIBLE rather than GONE keeps the content's layout space, so the item keeps its
            // size while the progress bar shows.
            content.contentView.visibility = View.INVISIBLE
        }
    } else if (state is LoadState.Error || state is LoadState.Idle) {
        with(viewBinding) {
            root.visibility = View.GONE
            progressBar.visibility = View.GONE
            content.contentView.visibility = View.GONE
        }
    }
}
