/*
 * Builds a search results screen with a back button, the current query as its title, and a tabbed
 * pager of All, Tournaments and Teams pages. onCreateView inflates the binding, and onViewCreated
 * then sets up the action bar and pager. While the view is started, it listens to the shared view
 * model's events and turns each SelectPage event into a pager scroll through changePageIfNeeded.
 */
package com.opera.android.apexfootball.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.opera.app.sports.R
import com.opera.android.apexfootball.databinding.FragmentSearchCountryBinding
import unnamed.PageViewPager2Adapter
import com.opera.android.apexfootball.page.SearchPage
import kotlinx.coroutines.launch
import unnamed.BaseFragment
import unnamed.DefaultTabConfigurator
import unnamed.SearchPageInfo
import unnamed.ViewPagerTabBinder
import unnamed.bindToViewLifecycle

class SearchCountryFragment : BaseFragment() {
    private val viewModel by viewModels<FootballSearchViewModel>()

    private var binding: FragmentSearchCountryBinding by bindToViewLifecycle()
    private var pagerAdapter: PageViewPager2Adapter? by bindToViewLifecycle()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSearchCountryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The local copy is what the event collector below captures, so scrolls go to this view's
        // binding.
        val binding = binding

        binding.actionBar.apply {
            backButton.setOnClickListener {
                findNavController().popBackStack()
            }
            title.apply {
                visibility = View.VISIBLE
                // The query is read once when the view is created, so later query changes do not
                // update the title.
                text = viewModel.searchQuery.value
            }
            // INVISIBLE hides the button but keeps its layout space, unlike GONE.
            endButton.visibility = View.INVISIBLE
        }

        // The adapter is kept so changePageIfNeeded can map a page name to its position; list
        // order sets tab order.
        pagerAdapter = ViewPagerTabBinder.bindViewPager2(
            binding.viewPager,
            childFragmentManager,
            viewLifecycleOwner.lifecycle,
            DefaultTabConfigurator(),
            listOf(
                SearchPageInfo(
                    type = SearchPage.All,
                    title = getString(R.string.football_tab_all)
                ),
                SearchPageInfo(
                    type = SearchPage.Tournaments,
                    title = getString(R.string.football_tab_competitions)
                ),
                SearchPageInfo(
                    type = SearchPage.Teams,
                    title = getString(R.string.football_tab_teams)
                )
            ),
            initialTabId = null,
            tabLayout = binding.tabs
        )

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled whenever the view drops below STARTED and restarts on the
            // next start.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collect { event ->
                    when (event) {
                        // Other events change nothing here.
                        is FootballSearchViewModel.Event.SelectPage -> changePageIfNeeded(binding, event)
                        else -> Unit
                    }
                }
            }
        }
    }

    // Scrolls the pager to the page requested by the view model, if the adapter knows it.
    private fun changePageIfNeeded(
        binding: FragmentSearchCountryBinding,
        event: FootballSearchViewModel.Event.SelectPage
    ) {
        val pagerAdapter = pagerAdapter ?: return
        // Matching is by the page's name, and an unknown name leaves the current page unchanged.
        val position = pagerAdapter.positionOf(event.page.name) ?: return
        binding.viewPager.setCurrentItem(position)
    }
}
