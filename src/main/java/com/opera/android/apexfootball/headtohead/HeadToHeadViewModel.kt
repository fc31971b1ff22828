/*
 * Holds the head-to-head screen's load state in a state flow that starts as the shimmer
 * placeholder. It also keeps a teams helper built from the interactor's events repository, an
 * optional running job and a selected team id.
 */
package com.opera.android.apexfootball.headtohead

import unnamed.BaseViewModel
import unnamed.HeadToHeadInteractor
import unnamed.HeadToHeadTeams
import unnamed.HeadToHeadLoadState
import unnamed.ShimmerViewState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.Job

class HeadToHeadViewModel(
    private val getHeadToHeadModelsUseCase: HeadToHeadInteractor,
) : BaseViewModel() {

    /**
     * Starts as ShimmerViewState, so observers see the placeholder before any data arrives.
     */
    private val mutableState = MutableStateFlow<HeadToHeadLoadState>(ShimmerViewState)
    val state = mutableState
    /**
     * Returns the same flow object as state, so both names read and write one shared value.
     */
    internal val _state get() = mutableState
    /**
     * Built once, when the view model is constructed, from the interactor's eventsRepository.
     */
    internal val headToHeadRepository = HeadToHeadTeams(getHeadToHeadModelsUseCase.eventsRepository)
    internal var activeJob: Job? = null

    /**
     * Starts null, so teamId reads null until a value is assigned.
     */
    private var selectedId: Long? = null

    /** The selected team, which "See all" (ClickHandler kind 11) opens when the match has no home team. */
    val teamId get() = selectedId
}
