/*
 * Exposes a FavouriteItemsRepository as a public property and adds no logic of its own.
 */
package com.opera.android.apexfootball.favourites

import unnamed.BaseViewModel
import unnamed.FavouriteItemsRepository

class FootballFavouriteItemsViewModel(val refreshSubscribedListUseCase: FavouriteItemsRepository) :
    BaseViewModel()
