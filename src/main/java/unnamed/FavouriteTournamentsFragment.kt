/*
 * Lists the user's favourite tournaments in a recycler view. setupRecyclerView builds a
 * TournamentAdapter whose favourite toggle goes to footballViewModel and whose selection navigates
 * to that tournament's screen. The adapter is then fed from this fragment's own view model flow.
 */
package unnamed

import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope

import com.opera.android.apexfootball.favourites.FavouriteTournamentsViewModel
import com.opera.android.apexfootball.model.Tournament

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class FavouriteTournamentsFragment : BaseFavouriteItemsFragment() {

    private val viewModel: FavouriteTournamentsViewModel by viewModels()

    val subscriptionSource = SubscriptionSource.Tournament

    override fun createAdapter() = subscriptionSource

    override fun setupRecyclerView(binding: FootballRecyclerViewBinding) {
        binding.recyclerView.let {
            it.setHasFixedSize(true)

            val adapter = TournamentAdapter(
                subscriptionAction = { tournament, favourite ->
                    footballViewModel.setTournamentFavourite(tournament, favourite)
                },
                dataSource = object : TournamentSelectedListener {
                    // Opens the tournament screen with null as the action's second argument.
                    override fun onTournamentSelected(tournament: Tournament) = NavigationUtils.navigate(
                        NavigationUtils.navController(this@FavouriteTournamentsFragment),
                        ActionGlobalFootballTournament(tournament, null)
                    )
                },
                actionListener = DispatchingCallback2(this, 26),
                picasso = picasso,
            )
            // Collected in the view lifecycle scope, so updates stop when the view is destroyed;
            // each emitted list is re-sorted with TournamentComparator before submitList.
            viewModel.favouriteTournaments.onEach { list ->
                adapter.submitList(list.sortedWith(TournamentComparator.INSTANCE))
            }.launchIn(viewLifecycleOwner.lifecycleScope)

            it.adapter = adapter
        }
    }

    companion object {

        const val SECTION_INDEX = 0
    }
}
