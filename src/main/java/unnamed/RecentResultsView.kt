package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.opera.android.apexfootball.databinding.FootballRecentResultsBinding
import com.opera.android.apexfootball.recentmatches.RecentMatchesViewModel
import com.opera.app.sports.R
import com.squareup.picasso.Picasso

class RecentResultsView(
    parent: Fragment,
    parentView: RecyclerView,
    val picasso: Picasso,
    val oscoreTabsNavigator: OscoreTabsNavigator
) : InflatedViewHolder(R.layout.football_recent_results, parentView, parent) {
    /**
     * Resolved on first access rather than at construction.
     */
    val sharedState by lazy { parent.sharedViewModels() }
    internal val binding by viewBinding { FootballRecentResultsBinding.bind(itemView) }
    /** The match-details arguments the parent fragment was opened with, read on first use. */
    val args = lazy { NativeMatchDetailsFragmentArgs.fromBundle(parent.requireArguments()) }
    /**
     * Scoped to the parent fragment, so holders built by that fragment share one
     * RecentMatchesViewModel.
     */
    val adapter by parent.viewModels<RecentMatchesViewModel>()

    init {
        // Registered with the base holder once all properties are set up
        callbacks.add(RecentResultsCallback(this))
    }
}
