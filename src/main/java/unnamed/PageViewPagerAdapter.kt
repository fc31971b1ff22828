package unnamed

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.opera.android.apexfootball.matchdetails.FootballMatchH5PageFragment

/**
 * The web tabs of a match, team or competition: each page's fragment gets its page info under
 * "football_page_info". Other pages than a team's are a match's unless [pageFragment] makes them.
 */
class PageViewPagerAdapter(
    fragmentManager: FragmentManager,
    private val pages: List<BasePageInfo>,
    private val pageFragment: () -> Fragment = ::FootballMatchH5PageFragment,
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = pages.size

    override fun getItem(position: Int): Fragment {
        val page = pages[position]
        val fragment = when (page) {
            is TeamDetailPageInfo -> FootballTeamH5PageFragment()
            else -> pageFragment()
        }
        fragment.arguments = bundleOf("football_page_info" to page)
        return fragment
    }

    override fun getPageTitle(position: Int): CharSequence? = pages[position].title

    /** The position of the page with [id]; null when no page has it. */
    fun indexOf(id: String): Int? = pages.indexOfFirst { it.id == id }.takeIf { it >= 0 }
}
