/*
 * On create, looks up each required poll view under the holder's root view and stores the
 * resulting binding on the holder. It then collects the view model's options and voteEnabled flows
 * in the holder's lifecycle scope, and loads the poll for the parent resource's match id. If a
 * required view is missing, it throws NullPointerException naming that view's resource. The other
 * lifecycle callbacks add nothing beyond the super calls.
 */
package unnamed

import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import com.opera.android.apexfootball.matchpoll.MatchPollViewHolder
import com.opera.android.apexfootball.matchpoll.MatchPollViewModel
import com.opera.android.apexfootball.views.MatchPollSingleChoiceView
import com.opera.app.sports.R
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope

internal class MatchPollViewBinder(private val fragment: MatchPollViewHolder) : LifecycleCallbacks {
    override fun onStart(owner: LifecycleOwner) {

    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {

    }

    override fun onDestroy(owner: LifecycleOwner) {

    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    override fun onCreate(owner: LifecycleOwner) {
        val fragment = this.fragment
        val rootView = fragment.rootView
        // This stays R.id.content unless the whole content subtree is found and only the progress
        // bar is missing.
        var missingId = R.id.content
        val content = ViewFinder.findChildViewById(rootView, R.id.content)
        // Leaving this block without returning reports missingId as absent from the root view
        run binding@{
            if (content != null) {
                // A content view of another type throws ClassCastException rather than the
                // missing-view exception.
                val layout = content as ConstraintLayout
                // missingChildId moves forward before each lookup, so the throw below names the
                // first view not found. For example, if the label lookup returns null, it holds
                // R.id.football_match_poll_label.
                var missingChildId = R.id.football_match_poll_closed
                val closed = ViewFinder.findChildViewById(content, R.id.football_match_poll_closed) as TextView?
                if (closed != null) {
                    missingChildId = R.id.football_match_poll_first_option
                    val firstOption = ViewFinder.findChildViewById(content, R.id.football_match_poll_first_option) as MatchPollSingleChoiceView?
                    if (firstOption != null) {
                        missingChildId = R.id.football_match_poll_label
                        val label = ViewFinder.findChildViewById(content, R.id.football_match_poll_label) as TextView?
                        if (label != null) {
                            missingChildId = R.id.football_match_poll_second_option
                            val secondOption = ViewFinder.findChildViewById(content, R.id.football_match_poll_second_option) as MatchPollSingleChoiceView?
                            if (secondOption != null) {
                                missingChildId = R.id.football_match_poll_third_option
                                val thirdOption = ViewFinder.findChildViewById(content, R.id.football_match_poll_third_option) as MatchPollSingleChoiceView?
                                if (thirdOption != null) {
                                    missingChildId = R.id.football_match_poll_title
                                    val title = ViewFinder.findChildViewById(content, R.id.football_match_poll_title) as TextView?
                                    if (title != null) {
                                        missingChildId = R.id.football_match_poll_votes_count
                                        val votesCount = ViewFinder.findChildViewById(content, R.id.football_match_poll_votes_count) as TextView?
                                        if (votesCount != null) {
                                            missingChildId = R.id.label_barrier
                                            // The barrier is only checked for presence and is not
                                            // kept in the binding.
                                            if (ViewFinder.findChildViewById(content, R.id.label_barrier) as Barrier? != null) {
                                                // The ConstraintLayout is passed twice, as both the
                                                // root and the content layout.
                                                val contentBinding = MatchPollContentBinding(layout, layout, closed, firstOption, label, secondOption, thirdOption, title, votesCount)
                                                // The progress bar is searched under the root view,
                                                // not under content.
                                                val progressBar = ViewFinder.findChildViewById(rootView, R.id.progress_bar) as ProgressBar?
                                                if (progressBar != null) {
                                                    // The root view must be a FrameLayout, or the cast
                                                    // throws.
                                                    fragment.viewBinding = MatchPollBinding(rootView as FrameLayout, contentBinding, progressBar)
                                                    // Each options emission is rendered by the holder;
                                                    // the collection lives in the lifecycle's coroutine
                                                    // scope and ends when that scope is cancelled.
                                                    fragment.viewModel.value.options.onEach(fragment::renderState).launchIn(fragment.lifecycle.coroutineScope)
                                                    fragment.viewModel.value.visible
                                                    // One voteEnabled value enables or disables all
                                                    // three option views together.
                                                    fragment.viewModel.value.voteEnabled.onEach { enabled ->
                                                        listOf(firstOption, secondOption, thirdOption).forEach { it.isEnabled = enabled }
                                                    }.launchIn(fragment.lifecycle.coroutineScope)
                                                    val lazy: MatchPollViewModel = fragment.viewModel.value
                                                    val matchId = fragment.lazyParentResource.value.matchId
                                                    // Loading is requested only after both collectors
                                                    // have been launched.
                                                    lazy.load(matchId)
                                                    // Returning here is the only path that skips both
                                                    // missing-view throws.
                                                    return
                                                }
                                                // Leaving the block sends control to the outer
                                                // throw, which resolves the progress bar's name
                                                // through the root view's resources.
                                                missingId = R.id.progress_bar
                                                return@binding
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // This is reached when content exists but one of its children is missing.
                val resourceName = content.resources.getResourceName(missingChildId)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }
        }
        // This is reached when content itself is missing or only the progress bar is missing.
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
