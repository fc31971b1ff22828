/*
 * Runs as a suspend function with a coroutine scope; the block completes when confirm returns, and
 * anything confirm throws reaches the coroutine that runs it.
 */
package unnamed

import com.opera.android.apexfootball.onboarding.FootballSuggestedTeamsViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Submits the teams picked on the suggested-teams screen (FootballSuggestedTeamsViewModel.confirm). */
class SuggestedTeamsSubmitCoroutine(
    private val model: FootballSuggestedTeamsViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model.confirm()
    }
}
