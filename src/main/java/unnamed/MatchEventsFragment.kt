package unnamed

import androidx.recyclerview.widget.RecyclerView
import com.opera.android.apexfootball.databinding.FootballMatchEventsBinding
import com.opera.android.apexfootball.matchevents.MatchEventsViewModel
import com.opera.app.sports.R

class MatchEventsFragment(
    val parent: androidx.fragment.app.g,
    parentView: RecyclerView,
) : InflatedViewHolder(
    R.layout.football_match_events,
    parentView,
    parent
) {
    private val viewModel by parent.viewModels<MatchEventsViewModel>()
    val viewBinding by viewBinding<FootballMatchEventsBinding>()

    /**
     * The adapter is built on first access, not at construction.
     */
    private val adapter by lazy { MatchEventsAdapter(this) }

    init {
        // load runs on every resume, not just the first one.
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                viewModel.load()
            }
        })
    }
}
