/*
 * When invoked with a coroutine scope, it calls the fragment's refresh. Both the scope and the
 * continuation given to the constructor are ignored.
 */
package unnamed

import com.opera.android.apexfootball.scores.ScoresFragment
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Reloads a scores tab after a pull-to-refresh. */
class ScoresRefreshJob(
    private val fragment: ScoresFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.refresh()
    }
}
