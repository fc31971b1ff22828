/*
 * Holds the selected favourites page in the saved state handle, so each onPageSelected write
 * reaches selectedPage directly and the choice survives state restoration.
 */
package com.opera.android.apexfootball.favourites

import com.opera.android.apexfootball.page.FavouritePageType
import unnamed.BaseViewModel
import androidx.lifecycle.SavedStateHandle
import kotlinx.coroutines.flow.StateFlow

class FootballFavoritesViewModel(val savedStateHandle: SavedStateHandle) : BaseViewModel() {

    val selectedPage: StateFlow<FavouritePageType> = savedStateHandle.getStateFlow(
        KEY_SELECTED_PAGE,
        savedStateHandle.get<FavouritePageType>("initial_page")!!
    )

    fun onPageSelected(page: FavouritePageType) {
        savedStateHandle[KEY_SELECTED_PAGE] = page
    }

    companion object {
        private const val KEY_SELECTED_PAGE = "selected_page"
    }
}
