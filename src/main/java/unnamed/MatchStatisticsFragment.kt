/*
 * Shows the statistics tab as a scrolling vertical list of text rows, rebuilt from the view
 * model's flow of stored statistics for the match the parent match screen holds. The views are
 * built in code, and the flow is collected in the view's lifecycle scope, so collection stops when
 * the view is destroyed.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.opera.android.apexfootball.matchdetails.NativeMatchDetailsFragment
import com.opera.android.apexfootball.matchstatistics.MatchStatisticsViewModel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * The statistics tab of the native match screen: one row per stored statistic of the match
 * (its description, then the home and away values).
 */
class MatchStatisticsFragment : Fragment() {
    /**
     * viewModels() uses this factory, so MatchStatisticsViewModel is made through
     * ViewModelFactories.wrap around the default factory.
     */
    override val defaultViewModelProviderFactory: androidx.lifecycle.ViewModelProvider.Factory
        get() = unnamed.ViewModelFactories.wrap(this, super.defaultViewModelProviderFactory)

    internal val viewModel: MatchStatisticsViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ScrollView(inflater.context).apply {
            addView(LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL })
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Relies on the shape onCreateView builds: a ScrollView whose only child, at index 0, is
        // the row list.
        val rows = (view as ScrollView).getChildAt(0) as LinearLayout
        // Requires this fragment to sit under NativeMatchDetailsFragment; with any other parent,
        // or none, this cast throws.
        val matchId = (parentFragment as NativeMatchDetailsFragment).matchViewModel.matchId
        // Each emission clears the rows and rebuilds them all, so an empty list leaves the tab
        // blank; e.g. a stat described as Shots with texts 5 and 3 shows the row "Shots: 5 - 3".
        viewModel.statistics(matchId).onEach { stats ->
            rows.removeAllViews()
            for (stat in stats) {
                rows.addView(TextView(view.context).apply {
                    text = "${stat.typeDescription}: ${stat.homeTeam.text} - ${stat.awayTeam.text}"
                })
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }
}
