/*
 * Builds the match pager from a list of tabs and stores the adapter it returns in
 * fragment.pagerAdapter, so each call replaces the earlier adapter. The first tab shown is the
 * view model's selectedPageId. pageIndex then finds a page's position in whichever adapter type is
 * stored, and returns null for any other type.
 */
package com.opera.android.apexfootball.matchdetails

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import unnamed.PageInfo
import unnamed.PageViewPagerAdapter
import unnamed.PagesAdapter
import unnamed.TabConfigurator
import unnamed.ViewPagerTabBinder

internal class SetUpTabsCoroutine(
    private val fragment: FootballMatchDetailsFragment,
    private val pager: ViewPager,
) : suspend (List<PageInfo>) -> Unit {
    override suspend fun invoke(tabs: List<PageInfo>) {
        // The tab pages go into the fragment's child fragment manager.
        val fragmentManager = fragment.childFragmentManager
        fragment.pagerAdapter = ViewPagerTabBinder.bindViewPager(
            viewPager = pager,
            fragmentManager = fragmentManager,
            fragmentFactory = TabConfigurator(0),
            tabs = tabs,
            initialTabId = fragment.viewModel.selectedPageId,
            tabLayout = fragment.binding.tabLayout,
        )
        // This is set after binding, and keeps two pages on each side of the current one alive.
        pager.offscreenPageLimit = 2
    }
}

/** The position of the page with [id] in the match pager, for either kind of page adapter it holds. */
internal fun PagerAdapter.pageIndex(id: String): Int? = when (this) {
    is PageViewPagerAdapter -> indexOf(id)
    is PagesAdapter -> positionOf(id)
    else -> null
}
