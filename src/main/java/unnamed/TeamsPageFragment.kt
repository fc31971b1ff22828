/*
 * Each page reads its TeamTab from its arguments, takes the matching list from the suggested-teams
 * result, and combines it with the current selection into marked items for the adapter. The view
 * model is scoped to the onboarding graph, so both pages share one selection, and a pick on one
 * page shows on the other.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.navGraphViewModels
import com.opera.android.apexfootball.onboarding.FootballSuggestedTeamsViewModel
import com.opera.app.sports.R
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

/**
 * One page of the onboarding team picker: the suggested or the local teams (by its [TeamTab]), each
 * marked when picked. A tap picks the team or drops it again.
 */
class TeamsPageFragment : Fragment() {

    private val viewModel by navGraphViewModels<FootballSuggestedTeamsViewModel>(R.id.footballOnboardingGraph) {
        defaultViewModelProviderFactory
    }

    private var binding: FootballRecyclerViewBinding by bindToViewLifecycle()

    /**
     * Read back with valueOf from the name that newInstance stores; a fragment made without
     * newInstance fails here.
     */
    private val tab: TeamTab get() = TeamTab.valueOf(requireArguments().getString(ARG_TAB)!!)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FootballRecyclerViewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A null result, before the suggestions arrive, gives an empty list, which also shows the
        // empty view.
        val teams = viewModel.suggestedTeams.map { result ->
            when (tab) {
                TeamTab.SUGGESTED -> result?.recommended
                TeamTab.LOCAL -> result?.local
            }.orEmpty()
        }
        binding.recyclerView.bindEmptyView(binding.emptyView, viewLifecycleOwner.lifecycleScope, teams.map { it.isEmpty() })
        // A tap asks for the opposite of the row's state: a marked team is dropped and an unmarked
        // one is picked.
        val adapter = FootballTeamAdapter(
            viewLifecycleOwner,
            TeamSelectionListener { team, selection -> viewModel.setSubscribed(team, !selection.isSubscribed) },
            picasso = AppServices.getPicasso(),
        )
        binding.recyclerView.adapter = adapter
        // The items are rebuilt when either the list or the selection changes. For example, with
        // team 5 in the selection its row gets SelectionResult(true). Collection stops with the
        // view's lifecycle.
        teams.combine(viewModel.selection) { list, selected ->
            list.map { TeamItem(it, SelectionResult(it.id in selected)) }
        }.onEach { adapter.submitList(it) }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    companion object {
        private const val ARG_TAB = "tab"

        fun newInstance(tab: TeamTab): TeamsPageFragment = TeamsPageFragment().apply {
            arguments = bundleOf(ARG_TAB to tab.name)
        }
    }
}
