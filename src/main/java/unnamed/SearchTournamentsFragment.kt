package unnamed

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.opera.app.sports.R
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class SearchTournamentsFragment : SearchFragmentBase() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?): Unit = with(binding) {
        // Only top padding is set; the other sides are zeroed.
        recyclerView.setPadding(
                0,
                recyclerView.resources.getDimensionPixelSize(R.dimen.football_search_recycler_top_padding),
                0,
                0
        )

        EmptyViews.bind(
                recyclerView,
                emptyView,
                viewLifecycleOwner.lifecycleScope,
                viewModel.resultsFlow
        )

        recyclerView.setHasFixedSize(true)
        val headerAdapter = TournamentAdapter(
                viewLifecycleOwner,
                this@SearchTournamentsFragment::bind,
                this@SearchTournamentsFragment::selectTournament,
                picasso = picasso,
                favorites = searchViewModel.favoriteIds
        ).also {
            recyclerView.adapter = it
        }

        // Null results are skipped; collection ends with the view's lifecycle.
        viewModel.tournamentsFlow.filterNotNull()
                .onEach { results ->
                    val favorites = searchViewModel.favoriteIds.flow.value
                    val data = results.tournaments.map { TournamentListItem(it, it.id in favorites) }
                    headerAdapter.setItems(data)
                }
                .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    companion object {
        const val EMPTY_VALUE = 0
    }
}
