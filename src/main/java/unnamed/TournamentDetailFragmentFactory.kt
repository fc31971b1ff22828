/*
 * Builds each tournament page fragment with arguments under the keys football_page_info and
 * football_page_details. They hold the page info and the tournament in the owning fragment's view
 * model.
 */
package unnamed

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.opera.android.apexfootball.tournamentdetails.FootballTournamentH5PageFragment as TournamentDetailPageFragment
import com.opera.android.apexfootball.tournamentdetails.FootballTournamentFragment

class TournamentDetailFragmentFactory(val fragment: FootballTournamentFragment) : PageFragmentFactory {
    override fun createFragment(pageInfo: BasePageInfo): Fragment {
        // Any other BasePageInfo subtype makes this cast throw ClassCastException.
        val detailPageInfo = pageInfo as PageInfo
        // Read when the page is created, so each page keeps the tournament value present at that
        // moment.
        val tournament = fragment.tournamentViewModel.tournament
        val detailFragment: Fragment = TournamentDetailPageFragment()
        detailFragment.arguments = bundleOf(
            Pair("football_page_info", detailPageInfo),
            Pair("football_page_details", tournament)
        )
        return detailFragment
    }
}
