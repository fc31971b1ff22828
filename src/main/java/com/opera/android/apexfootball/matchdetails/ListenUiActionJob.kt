/*
 * While the fragment's view is STARTED, collects the view model's page states: SwitchPage moves
 * the pager to that page, and SwipeToRefresh expands the super-premium ad only if the refreshed
 * page is the one showing.
 */
package com.opera.android.apexfootball.matchdetails

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch

fun FootballMatchDetailsFragment.listenUiAction() {
    viewLifecycleOwner.lifecycleScope.launch {
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.pageStateFlow.collect {
                if (it is FootballMatchDetailsViewModel.PageState.SwitchPage) {
                    // A null adapter or an unknown page id skips just this state, and collection
                    // goes on.
                    val switchIndex = pagerAdapter?.pageIndex(it.pageId) ?: return@collect
                    binding.viewPager.setCurrentItem(switchIndex)
                } else if (it is FootballMatchDetailsViewModel.PageState.SwipeToRefresh) {
                    val switchIndex = pagerAdapter?.pageIndex(it.pageId) ?: return@collect
                    if (switchIndex == binding.viewPager.currentItem) {
                        superPremiumAd?.let { ad ->
                            apexFootballAdHandler.setExpanded(ad, true)
                        }
                    }
                }
            }
        }
    }
}
