package unnamed

import androidx.fragment.app.Fragment
import kotlinx.coroutines.flow.StateFlow

/**
 * The head-to-head page of a match. A click on the home team opens that team through
 * [teamNavigator]; before the match is loaded, the team selected in [headToHeadViewModel] is opened.
 */
class HeadToHeadFragment : Fragment() {
    lateinit var matchState: StateFlow<FootballMatchDetailsFragmentArgs>
    lateinit var headToHeadViewModel: Lazy<Selection>
    lateinit var teamNavigator: TeamNavigator

    /** The team the head-to-head page is showing. */
    class Selection(val teamId: Long)

    fun interface TeamNavigator {
        fun openTeam(teamId: Long)
    }
}
