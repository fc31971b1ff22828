package com.opera.android.apexfootball.headtohead

import unnamed.BaseViewModel
import unnamed.HeadToHeadInteractor
import unnamed.ShimmerViewState
import unnamed.StateFlows
import unnamed.UnitCoroutineJob

class HeadToHeadViewModel(
    private val getHeadToHeadModelsUseCase: HeadToHeadInteractor,
) : BaseViewModel() {

    /**
     * Initial value is ShimmerViewState, so collectors of state first see the shimmer placeholder.
     */
    private val mutableState = StateFlows.create(ShimmerViewState)
    val state = mutableState
    private var activeJob: UnitCoroutineJob? = null

    private var selectedId: Long? = null
}
