/*
 * Binds a ViewPager and the fragment's tab layout to a list of tournament pages. Page fragments
 * come from a TournamentDetailFragmentFactory, and the selection is tied to the view model's
 * selectedPageId.
 */
package unnamed

import androidx.viewpager.widget.ViewPager
import com.opera.android.apexfootball.tournamentdetails.FootballTournamentFragment

class TournamentTabsSetup(
    private val fragment: FootballTournamentFragment,
    private val pager: ViewPager,
) {
    fun setUp(pages: List<PageInfo>) {
        val viewPagerTabBinder = ViewPagerTabBinder.bindViewPager(
            pager,
            fragment.childFragmentManager,
            TournamentDetailFragmentFactory(fragment),
            pages,
            fragment.tournamentViewModel.selectedPageId,
            fragment.binding.tabLayout,
        )
        // Keeps the binder as the fragment's adapter.
        fragment.pagerAdapter = viewPagerTabBinder
        // Up to two pages on each side of the current one stay alive off screen.
        pager.offscreenPageLimit = 2
    }
}
