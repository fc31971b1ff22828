package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

import com.opera.android.apexfootball.betting.BettingOddsViewModel

/**
 * Deletes the bet at betIndex through the view model's bets use case.
 */
class RemoveBetCoroutine(
    val viewModel: BettingOddsViewModel,
    val betIndex: Int,
    continuation: Continuation<in RemoveBetCoroutine>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val useCase = viewModel.betsUseCase
        useCase.deleteBet(betIndex)
    }
}
