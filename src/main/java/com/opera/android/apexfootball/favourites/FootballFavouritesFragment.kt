/*
 * Shows the following screen: a header with back and search buttons and a ViewPager2 with one tab
 * per FavouritePageType. Tabs are bound through ViewPagerTabBinder and open on the page held in
 * FootballFavoritesViewModel. Each page change goes through the page-change callback, which
 * reports the page name and stores the selection in the view model. The callback is registered
 * once the tabs are bound and removed by the binding's cleanup block.
 */
package com.opera.android.apexfootball.favourites

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.opera.android.apexfootball.databinding.FragmentFootballFavouritesBinding
import com.opera.android.apexfootball.page.FavouritePageType
import com.opera.app.sports.R
import unnamed.ApexFootballCallbacks
import unnamed.ApexPage
import unnamed.BaseFragment
import unnamed.ClickDispatcher3
import unnamed.ClickDispatcher6
import unnamed.FavouritePageInfo
import unnamed.MultiTaskAdapter
import unnamed.PageChangeCallback
import unnamed.ViewPagerTabBinder
import javax.inject.Inject
import unnamed.bindToViewLifecycle

class FootballFavouritesFragment : BaseFragment() {

    /**
     * Maps the pager position to a FavouritePageType by enum order, which must match the tab order
     * built in onViewCreated.
     */
    private val pageChangeCallback = PageChangeCallback { position: Int ->
        val page = FavouritePageType.values().toList()[position]
        apexFootballReporter.onStatusChanged(ApexPage.MEV, SUBPAGE, page.name)
        favoritesViewModel.onPageSelected(page)
    }

    private val favoritesViewModel: FootballFavoritesViewModel by viewModels()
    @Inject
    lateinit var apexFootballReporter: ApexFootballCallbacks
    /**
     * The cleanup block unregisters the callback registered in onViewCreated, pairing each
     * registration with a removal.
     */
    private var binding: FragmentFootballFavouritesBinding by bindToViewLifecycle {
        it.viewPager.unregisterOnPageChangeCallback(pageChangeCallback)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val inflated = FragmentFootballFavouritesBinding.inflate(inflater, container, false)
        binding = inflated
        return inflated.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        apexFootballReporter.onTitleChanged(ApexPage.MEV, SUBPAGE)
        with(binding.actionBar) {
            headerBackButton.setOnClickListener(ClickDispatcher3(this@FootballFavouritesFragment, 3))
            headerTitle.isVisible = true
            headerTitle.setText(R.string.football_following_screen_heading)
            headerSearchButton.setImageResource(R.drawable.football_search)
            headerSearchButton.setOnClickListener(ClickDispatcher6(this@FootballFavouritesFragment, 4))
        }
        val viewPager = binding.viewPager
        val lifecycle = viewLifecycleOwner.lifecycle
        val adapter = MultiTaskAdapter(0)
        val pages = FavouritePageType.values().toList()
        // Titles are built in the same enum order the callback uses, so position 0 is Matches, 1
        // Tournaments and 2 Teams.
        val infos = pages.map { page ->
            val title = when (page) {
                FavouritePageType.Matches -> R.string.football_tab_matches
                FavouritePageType.Tournaments -> R.string.football_tab_competitions
                FavouritePageType.Teams -> R.string.football_tab_teams
            }
            FavouritePageInfo(page, getString(title))
        }
        ViewPagerTabBinder.bindViewPager2(
            viewPager,
            childFragmentManager,
            lifecycle,
            adapter,
            infos,
            favoritesViewModel.selectedPage.value.name,
            binding.tabs
        )
        viewPager.registerOnPageChangeCallback(pageChangeCallback)
    }

    companion object {
        private const val SUBPAGE = "FOLLOWING"
    }
}
