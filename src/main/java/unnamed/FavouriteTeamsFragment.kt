package unnamed

import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.opera.android.apexfootball.favourites.FavouriteTeamsViewModel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/** The favourites page of the teams the user follows; a tapped team opens its page. */
class FavouriteTeamsFragment : BaseFavouriteItemsFragment() {

    private val viewModel: FavouriteTeamsViewModel by viewModels()

    val subscriptionSource = SubscriptionSource.Team

    override fun createAdapter() = subscriptionSource

    override fun setupRecyclerView(binding: FootballRecyclerViewBinding) {
        binding.recyclerView.let {
            it.setHasFixedSize(true)

            val adapter = FootballTeamAdapter(
                teamSource = TeamSelectionListener { team, _ ->
                    footballViewModel.navigate(FootballMainFragment.Target.TeamTarget(team, null))
                },
                picasso = picasso,
            )
            // Collected in the view lifecycle, so it stops when the view is destroyed.
            viewModel.teams.onEach { adapter.submitList(it) }.launchIn(viewLifecycleOwner.lifecycleScope)

            it.adapter = adapter
        }
    }
}
