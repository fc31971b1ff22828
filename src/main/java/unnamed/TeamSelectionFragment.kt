package unnamed

import androidx.fragment.app.Fragment
import kotlinx.coroutines.flow.StateFlow

/**
 * The team picker of a match page. A click on the away team opens that team through
 * [tabsNavigator]; [sharedState] holds the page's MatchDetailsNavArgs.
 */
class TeamSelectionFragment : Fragment() {
    lateinit var sharedState: StateFlow<Any?>
    lateinit var tabsNavigator: TabsNavigator

    /** Opens a team's page; a null id means the team is not known yet. */
    fun interface TabsNavigator {
        fun openTeam(teamId: Long?)
    }
}
