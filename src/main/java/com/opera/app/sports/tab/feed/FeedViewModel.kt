/*
 * Holds the model's match-list flow as state in the view model scope and answers whether a match
 * id is in the current list.
 */
package com.opera.app.sports.tab.feed

import androidx.lifecycle.viewModelScope
import com.opera.android.apexfootball.model.Match
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import unnamed.ApexFootballModel
import unnamed.BaseViewModel

class FeedViewModel(
    private val apexFootball: ApexFootballModel,
) : BaseViewModel() {

    /**
     * Collection starts at once; before the first emission the value is empty, so hasMatch returns
     * false.
     */
    val matches: StateFlow<List<Match>> = apexFootball.createFollowedList()
        .stateIn(scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = emptyList())

    fun hasMatch(id: Long): Boolean {
        return matches.value.any { it.id == id }
    }
}
