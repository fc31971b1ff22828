package unnamed

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.opera.android.apexfootball.matchdetails.FootballMatchH5PageFragment

/**
 * Builds the H5 page fragment of a match's (or a team's) tab, handing it the page it shows, as
 * PageViewPagerAdapter does for its pages.
 */
class TabConfigurator(private val kind: Int) : PageFragmentFactory {
    override fun createFragment(pageInfo: BasePageInfo): Fragment {
        val fragment = if (pageInfo is TeamDetailPageInfo) FootballTeamH5PageFragment() else FootballMatchH5PageFragment()
        fragment.arguments = bundleOf("football_page_info" to pageInfo)
        return fragment
    }
}
