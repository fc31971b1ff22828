/*
 * Binds the view pager to a tab list, keeping only BasePageInfo entries, storing the resulting
 * adapter on the fragment, then retaining two offscreen pages on each side.
 */
package unnamed

import androidx.viewpager.widget.ViewPager
import com.opera.android.apexfootball.teamdetails.FootballTeamFragment

class FootballTabsSetup(
    val fragment: FootballTeamFragment,
    val viewPager: ViewPager
) : suspend (List<*>) -> Unit {
    override suspend fun invoke(tabs: List<*>) {
        ViewPagerTabBinder.bindViewPager(
            viewPager, fragment.childFragmentManager, MultiTaskAdapter(1),
            tabs.filterIsInstance<BasePageInfo>(), fragment.viewModel.selectedPageId, fragment.binding.tabLayout
        ).let { fragment.pagerAdapter = it }
        viewPager.offscreenPageLimit = 2
    }
}
