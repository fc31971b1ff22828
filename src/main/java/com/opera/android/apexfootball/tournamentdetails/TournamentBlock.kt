package com.opera.android.apexfootball.tournamentdetails

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** The tournament page's retry: loads the tournament again (ClickHandler3 kind 16). */
class TournamentBlock(
    private val viewModel: FootballTournamentViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.load()
    }
}
