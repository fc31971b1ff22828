/*
 * A view holder that inflates the match events layout and shares the parent fragment's events view
 * model. It sets the model's match id from the parent's arguments, sends every events update to a
 * lazily built adapter and asks for a reload on each resume.
 */
package unnamed

import androidx.fragment.app.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.RecyclerView
import com.opera.android.apexfootball.databinding.FootballMatchEventsBinding
import com.opera.android.apexfootball.matchevents.MatchEventsViewModel
import com.opera.app.sports.R
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class MatchEventsFragment(
    val parent: androidx.fragment.app.Fragment,
    parentView: RecyclerView,
) : InflatedViewHolder(
    R.layout.football_match_events,
    parentView,
    parent
) {
    private val viewModel by parent.viewModels<MatchEventsViewModel>()
    val viewBinding by viewBinding<FootballMatchEventsBinding>()

    private val adapter by lazy { MatchEventsAdapter(this) }

    init {
        // The match id is set before collection starts and before any load.
        viewModel.matchId = FragmentArgumentsProvider(parent)().matchId
        // Null data is sent as an empty list, and collection follows this holder's lifecycle
        // scope.
        viewModel.events.onEach { adapter.submit(it.data.orEmpty()) }.launchIn(lifecycle.coroutineScope)
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                // This runs on every resume, not only the first.
                viewModel.load()
            }
        })
    }
}
