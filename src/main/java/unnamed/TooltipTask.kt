package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** Hides the roulette befriend tooltip again after five seconds, as the other roulette tooltips do. */
class TooltipTask(
    private val fragment: RouletteActionsFragment,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(5000)
        fragment.befriendTooltip?.dismiss()
        fragment.befriendTooltip = null
    }
}
