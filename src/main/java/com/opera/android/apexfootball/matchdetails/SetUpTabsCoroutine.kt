package com.opera.android.apexfootball.matchdetails

import androidx.viewpager.widget.ViewPager
import com.opera.android.apexfootball.model.DetailTab
import unnamed.TabConfigurator
import unnamed.ViewPagerTabBinder

internal class SetUpTabsCoroutine(
    private val fragment: FootballMatchDetailsFragment,
    private val pager: ViewPager,
) : suspend (List<DetailTab>) -> Unit {
    override suspend fun invoke(tabs: List<DetailTab>) {
        // The child manager ties the tab fragments to this fragment's lifecycle.
        val fragmentManager = fragment.childFragmentManager
        fragment.pagerAdapter = ViewPagerTabBinder.bindViewPager(
            viewPager = pager,
            fragmentManager = fragmentManager,
            tabConfigurator = TabConfigurator(0),
            tabs = tabs,
            selectedId = fragment.viewModel.selectedPageId,
            tabLayout = fragment.binding.tabLayout,
        )
        // Keeps two pages on each side of the current one alive instead of recreating them.
        pager.offscreenPageLimit = 2
    }
}
