package unnamed

import android.view.ViewGroup
import androidx.core.view.updatePadding
import com.opera.app.sports.R
import kotlin.coroutines.Continuation

/**
 * Keeps [group] (the screen's content under the betting panel: the scores pager, a match list) clear of the panel's
 * header while the flow it collects says bets are picked; the content itself stays shown.
 * [completion] is the continuation the coroutine form of this collector was made with; unused.
 */
class GroupVisibilityCollector(
    private val group: ViewGroup,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (Boolean) -> Unit {
    override suspend fun invoke(visible: Boolean) {
        group.clipToPadding = false
        group.updatePadding(bottom = if (visible) group.resources.getDimensionPixelSize(R.dimen.football_betting_panel_header_height) else 0)
    }
}
