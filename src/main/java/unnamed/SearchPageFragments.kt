/*
 * A factory turns each search page type into a new fragment. Teams and All bind the shared
 * RecyclerView to flows of the search view model and show an empty view while there are no
 * results. A tap on a row navigates through the main view model. Every collection runs in the view
 * lifecycle's scope, so it stops when the view is destroyed and restarts when a new view is
 * created.
 */
package unnamed

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import com.opera.android.apexfootball.model.Tournament
import com.opera.android.apexfootball.page.SearchPage
import com.opera.app.sports.R
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

/** The pages of the search screens: one fragment for each [SearchPage]. */
class DefaultTabConfigurator : PageFragmentFactory {
    /**
     * The cast throws ClassCastException for any page info other than SearchPageInfo. The when has
     * no else branch, so it compiles only while every SearchPage value has a branch.
     */
    override fun createFragment(pageInfo: BasePageInfo): Fragment = when ((pageInfo as SearchPageInfo).type) {
        SearchPage.All -> SearchAllFragment()
        SearchPage.Tournaments -> SearchTournamentsFragment()
        SearchPage.Teams -> SearchTeamsFragment()
        SearchPage.Countries -> SearchCountriesFragment()
    }
}

/** The Teams page of the search: the teams found; a tap opens the team. */
class SearchTeamsFragment : FootballRecyclerFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?): Unit = with(binding) {
        // Only the top padding is set. Left, right and bottom become zero, which replaces any
        // padding the layout gave them.
        recyclerView.setPadding(0, recyclerView.resources.getDimensionPixelSize(R.dimen.football_search_recycler_top_padding), 0, 0)
        recyclerView.bindEmptyView(
            emptyView,
            viewLifecycleOwner.lifecycleScope,
            searchViewModel.searchedTeams.map { it.isNullOrEmpty() }
        )
        val adapter = FootballTeamAdapter(
            viewLifecycleOwner,
            TeamSelectionListener { team, _ -> viewModel.navigate(FootballMainFragment.Target.TeamTarget(team, null)) },
            picasso = picasso,
        )
        recyclerView.adapter = adapter
        // filterNotNull means a null result keeps the rows already shown instead of clearing them.
        searchViewModel.searchedTeams.filterNotNull()
            .onEach { adapter.submitList(it) }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }
}

/** The All page of the search: the competitions found, then the teams found. */
class SearchAllFragment : FootballRecyclerFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?): Unit = with(binding) {
        recyclerView.setPadding(0, recyclerView.resources.getDimensionPixelSize(R.dimen.football_search_recycler_top_padding), 0, 0)
        recyclerView.bindEmptyView(
            emptyView,
            viewLifecycleOwner.lifecycleScope,
            searchViewModel.searchResults.map { it == null || (it.tournaments.isEmpty() && it.teams.isEmpty()) }
        )
        val tournamentAdapter = TournamentAdapter(
            viewLifecycleOwner,
            { tournament, favourite -> viewModel.setTournamentFavourite(tournament, favourite) },
            object : TournamentSelectedListener {
                override fun onTournamentSelected(tournament: Tournament) {
                    viewModel.navigate(FootballMainFragment.Target.TournamentTarget(tournament, null))
                }
            },
            picasso = picasso,
            favoriteIds = searchViewModel.favoriteIds
        )
        val teamAdapter = FootballTeamAdapter(
            viewLifecycleOwner,
            TeamSelectionListener { team, _ -> viewModel.navigate(FootballMainFragment.Target.TeamTarget(team, null)) },
            picasso = picasso,
        )
        // Competition rows come first and team rows follow, in one scrolling list.
        recyclerView.adapter = ConcatAdapter(tournamentAdapter, teamAdapter)
        searchViewModel.searchResults.filterNotNull()
            .onEach { results ->
                val favorites = searchViewModel.favoriteIds.value
                tournamentAdapter.submitList(results.tournaments.map { TournamentItem(it, it.id in favorites) })
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
        // The team rows come from searchedTeams, not from searchResults.teams, although the empty
        // check above reads searchResults.
        searchViewModel.searchedTeams.filterNotNull()
            .onEach { teamAdapter.submitList(it) }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }
}
