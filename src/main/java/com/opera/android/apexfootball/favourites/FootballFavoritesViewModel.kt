package com.opera.android.apexfootball.favourites

import com.opera.android.apexfootball.page.FavouritePageType
import unnamed.BaseViewModel
import unnamed.FootballFavouritesFragmentArgs
import unnamed.FootballScope
import kotlinx.coroutines.flow.StateFlow

class FootballFavoritesViewModel(val savedStateHandle: FootballScope) : BaseViewModel() {

    /**
     * The first value comes from the page given in the fragment arguments.
     */
    val selectedPage: StateFlow<FavouritePageType> = savedStateHandle.getStateFlow(
        FootballFavouritesFragmentArgs.fromSavedStateHandle(savedStateHandle).initialPage
    )

    /**
     * Called by the fragment's pager callback on every page change.
     */
    fun onPageSelected(page: FavouritePageType) {
        savedStateHandle.set(page, KEY_SELECTED_PAGE)
    }

    companion object {
        private const val KEY_SELECTED_PAGE = "selected_page"
    }
}
