package unnamed

import com.opera.android.apexfootball.search.FootballSearchViewModel

/**
 * Switches the search screen to the page keyed "Tournaments".
 */
class OpenTournamentsAction(val fragment: SearchHomeFragment) : Action2 {
    override fun invoke() {
        val searchViewModel = fragment.getSearchViewModel()
        val action = FootballSearchViewModel.Event.PageSelected("Tournaments")
        searchViewModel.onAction(action)
    }
}
