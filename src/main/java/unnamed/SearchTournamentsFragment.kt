/*
 * Shows tournament search results in a recycler list: the empty view tracks whether the latest
 * results hold no tournaments, and each non-null result set is mapped to items flagged as
 * favourite and submitted to the adapter. Both flows are collected in the view lifecycle scope, so
 * they stop with the view.
 */
package unnamed

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.opera.app.sports.R
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

class SearchTournamentsFragment : FootballRecyclerFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?): Unit = with(binding) {
        recyclerView.setPadding(
                0,
                recyclerView.resources.getDimensionPixelSize(R.dimen.football_search_recycler_top_padding),
                0,
                0
        )

        recyclerView.bindEmptyView(
                emptyView,
                viewLifecycleOwner.lifecycleScope,
                searchViewModel.searchResults.map { it?.tournaments.isNullOrEmpty() }
        )

        recyclerView.setHasFixedSize(true)
        val headerAdapter = TournamentAdapter(
                viewLifecycleOwner,
                { tournament, favourite -> viewModel.setTournamentFavourite(tournament, favourite) },
                MultiTargetCallback(this@SearchTournamentsFragment, 0),
                picasso = picasso,
                favoriteIds = searchViewModel.favoriteIds
        ).also {
            recyclerView.adapter = it
        }

        searchViewModel.searchResults.filterNotNull()
                .onEach { results ->
                    val favorites = searchViewModel.favoriteIds.value
                    val data = results.tournaments.map { TournamentItem(it, it.id in favorites) }
                    headerAdapter.submitList(data)
                }
                .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    companion object {
        const val EMPTY_VALUE = 0
    }
}
