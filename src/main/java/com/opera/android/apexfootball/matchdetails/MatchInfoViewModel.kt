package com.opera.android.apexfootball.matchdetails

import unnamed.BaseViewModel
import unnamed.GetMatchInfoUseCase
import unnamed.RefreshUseCase

/**
 * Constructed with the match-info and refresh use cases, kept as private properties.
 */
internal class MatchInfoViewModel(
    private val getMatchInfoUseCase: GetMatchInfoUseCase,
    internal val refreshUseCase: RefreshUseCase,
) : BaseViewModel() {

    /** The info rows of match [matchId] as stored. */
    fun matchInfo(matchId: Long) = getMatchInfoUseCase(matchId)

    /** Loads match [matchId] from the API into the store. */
    suspend fun refresh(matchId: Long) = refreshUseCase(matchId)

}
