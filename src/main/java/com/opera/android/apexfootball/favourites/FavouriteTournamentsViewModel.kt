/*
 * Turns the subscribed-tournaments stream from the matches DAO into lists of TournamentItem, each
 * built with true, and keeps the latest list as state.
 */
package com.opera.android.apexfootball.favourites

import unnamed.BaseViewModel
import unnamed.FootballRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import unnamed.TournamentItem
import unnamed.TournamentsSourceFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.distinctUntilChanged

class FavouriteTournamentsViewModel(footballRepository: FootballRepository) :
    BaseViewModel() {

    /**
     * Collection starts eagerly in viewModelScope at construction; observers see an empty list
     * first, and equal consecutive lists are dropped.
     */
    val favouriteTournaments: StateFlow<List<TournamentItem>> =
        TournamentsSourceFlow(footballRepository.matchesDao.observeSubscribedTournaments(), footballRepository)
            .map { tournaments -> tournaments.map { TournamentItem(it, true) } }
            .distinctUntilChanged()
            .stateIn(
                viewModelScope,
                SharingStarted.Eagerly,
                emptyList()
            )
}
