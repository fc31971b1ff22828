/*
 * Shows a list of suggested football teams in a recycler view during onboarding, and each subclass
 * picks which teams appear by implementing loadTeams. The view model is scoped to the onboarding
 * navigation graph, so team clicks and favourite ids are shared with the other screens in that
 * graph. onCreateView must run first because it stores the binding that onViewCreated reads. Each
 * non-null suggestedTeams emission is turned into TeamItems and submitted to the adapter for as
 * long as the view lifecycle lasts.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.navigation.navGraphViewModels
import com.opera.android.apexfootball.model.Team
import com.opera.android.apexfootball.onboarding.FootballSuggestedTeamsViewModel
import com.opera.app.sports.R
import com.squareup.picasso.Picasso
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import javax.inject.Inject

abstract class BaseTeamsFragment : HiltFragment() {
    private val viewModel by navGraphViewModels<FootballSuggestedTeamsViewModel>(R.id.footballOnboardingGraph) {
        defaultViewModelProviderFactory
    }

    @Inject
    lateinit var picasso: Picasso

    /**
     * The binding lives only as long as the view, and this cleanup block sets adapter to null when
     * it is released.
     */
    private var binding by viewLifecycle<FootballRecyclerViewBinding>(this) {
        adapter = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return FootballRecyclerViewBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.recyclerView.apply {
            setPadding(0, resources.getDimensionPixelSize(R.dimen.football_onboarding_recycler_top_padding), 0, 0)
            setHasFixedSize(true)
            val adapter = FootballTeamAdapter(
                viewLifecycleOwner,
                { viewModel.onTeamClicked(it) },
                picasso = picasso,
                favouriteSource = viewModel.favouriteTeamIds,
                showNotifications = true
            )
            this.adapter = adapter

            viewModel.suggestedTeams
                .filterNotNull()
                .onEach { suggestedTeams -> adapter.submitList(loadTeams(suggestedTeams).map { TeamItem(it, findSubscription(viewModel.favouriteTeamIds.value, it.id)) }) }
                .launchIn(viewLifecycleOwner.lifecycleScope)
        }
    }

    /**
     * Returns a list of teams to display from result.
     */
    abstract fun loadTeams(result: SuggestedTeamsResult): List<Team>
}
