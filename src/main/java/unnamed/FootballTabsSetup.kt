package unnamed

import androidx.viewpager.widget.ViewPager
import com.opera.android.apexfootball.teamdetails.FootballTeamFragment

class FootballTabsSetup(
    val fragment: FootballTeamFragment,
    val viewPager: ViewPager
) : suspend (List<*>) -> Unit {
    override suspend fun invoke(tabs: List<*>) {
        MultiTaskAdapter(
            viewPager, fragment.childFragmentManager, TimeBasedHistoryKey(1),
            tabs, fragment.viewModel.teamId, fragment.binding.tabLayout
        ).let { fragment.pagerAdapter = it }
        // Keeps two pages on each side of the current one alive instead of the ViewPager default
        // of one.
        viewPager.offscreenPageLimit = 2
    }
}
