/*
 * Shows the countries from the shared search results in a recycler list. The list has extra top
 * padding and an empty view. A SearchResultsAdapter is filled by collecting results on the view
 * lifecycle scope, so collection stops when the view is destroyed.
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

class SearchCountriesFragment : FootballRecyclerFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            with(recyclerView) {
                setPadding(
                    0,
                    resources.getDimensionPixelSize(R.dimen.football_search_recycler_top_padding),
                    0,
                    0,
                )
            }

            // The empty view follows its own mapping of the same flow, where a null result or a
            // null or empty country list counts as empty.
            recyclerView.bindEmptyView(
                emptyView = emptyView,
                scope = viewLifecycleOwner.lifecycleScope,
                isEmpty = searchViewModel.searchResults.map { it?.countries.isNullOrEmpty() },
            )
            recyclerView.setHasFixedSize(true)

            val adapter = SearchResultsAdapter(
                MultiTargetCallback(this@SearchCountriesFragment, 23),
                null,
                picasso,
            )
            recyclerView.adapter = adapter

            // Null results are skipped here, so the list keeps its last content while the empty
            // view is shown for them.
            searchViewModel.searchResults
                .filterNotNull()
                .onEach {
                    adapter.submitList(it.countries.map(::CountryItem))
                }
                .launchIn(viewLifecycleOwner.lifecycleScope)
        }
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
