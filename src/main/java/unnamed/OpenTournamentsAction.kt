/*
 * Moves the fragment's search screen to the tournaments page by sending a SelectPage event to its
 * search view model.
 */
package unnamed

import com.opera.android.apexfootball.page.SearchPage
import com.opera.android.apexfootball.search.FootballSearchViewModel

class OpenTournamentsAction(val fragment: FootballRecyclerFragment) : Action2 {
    override fun invoke() {
        val searchViewModel = fragment.searchViewModel
        val action = FootballSearchViewModel.Event.SelectPage(SearchPage.Tournaments)
        searchViewModel.sendEvent(action)
    }
}
