package unnamed

import android.view.ViewGroup
import androidx.core.view.isVisible
import kotlin.coroutines.Continuation

/**
 * Shows [group] while the flow it collects says so (the bets summary while bets are picked).
 * [completion] is the continuation the coroutine form of this collector was made with; unused.
 */
class GroupVisibilityCollector(
    private val group: ViewGroup,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (Boolean) -> Unit {
    override suspend fun invoke(visible: Boolean) {
        group.isVisible = visible
    }
}
