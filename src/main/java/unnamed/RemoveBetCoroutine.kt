package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.jvm.internal.DebugMetadata

import com.opera.android.apexfootball.betting.BettingOddsViewModel

@DebugMetadata(
    c = "com.opera.android.apexfootball.betting.BettingOddsViewModel\$removeBet\$1",
    f = "BettingOddsViewModel.kt",
    l = [95],
    m = "invokeSuspend"
)
/**
 * Deletes the bet at betIndex through the view model's bets use case. There is one suspension
 * point, so label only takes 0 or 1.
 */
class RemoveBetCoroutine(
    val viewModel: BettingOddsViewModel,
    val betIndex: Int,
    continuation: Continuation<in RemoveBetCoroutine>?
) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {
    @JvmField
    var label = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return RemoveBetCoroutine(viewModel, betIndex, completion as Continuation<in RemoveBetCoroutine>) as Continuation<Unit>
    }

    override fun invoke(scope: Any?, completion: Any?): Any? {
        return (create(scope as CoroutineScope, completion as Continuation<*>) as RemoveBetCoroutine).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                ResultUtils.throwOnFailure(result)
                val useCase = viewModel.betsUseCase
                // label is advanced before the call so that a resume after suspension enters
                // branch 1 instead of deleting again.
                label = 1
                if (useCase.deleteBet(betIndex, this) === suspended) {
                    return suspended
                }
            }
            // Resumed after deleteBet suspended: only rethrow a failure carried in result.
            1 -> ResultUtils.throwOnFailure(result)
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}
