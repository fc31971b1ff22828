/*
 * Keeps betting odds current for the matches in a scores list. In the view lifecycle scope it
 * watches the view model's betting flag, and each time the flag is true it asks the view model to
 * refresh odds for every MatchItem in the current items. Collection stops when that scope is
 * cancelled.
 */
package unnamed

import com.opera.android.apexfootball.betting.BettingOddsViewModel
import com.opera.android.apexfootball.model.Match
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

public class BettingOddsController(
    @JvmField val viewLifecycleOwner: LifecycleOwner,
    @JvmField val viewModel: BettingOddsViewModel,
    itemsFlow: StateFlow<List<ScoresListItem>>
) {
    @JvmField
    var isLoading: Boolean = false

    @JvmField
    var collectJob: Job? = null

    @JvmField
    val itemsFlow: StateFlow<List<ScoresListItem>> = itemsFlow

    public val isBettingEnabled: Boolean
        get() = viewModel.bettingEnabled.value

    companion object {
        const val DEFAULT_INDEX: Int = 0

        @JvmField
        val REFRESH_INTERVAL_MILLIS: Long = TimeUnit.SECONDS.toMillis(30L)

        /** Requests odds for the given matches while betting is enabled. */
        @JvmStatic
        suspend fun requestOdds(controller: BettingOddsController, matches: ArrayList<Match>?) {
            // Null and empty lists return without touching the view model. The flag is read again
            // at call time, so a request made after betting turned off is dropped.
            val pending = if (matches == null || matches.isEmpty()) null else matches
            if (pending != null) {
                val viewModel = controller.viewModel
                if (viewModel.bettingEnabled.value && pending.isNotEmpty()) {
                    viewModel.refreshOdds(pending)
                }
            }
        }
    }

    init {
        val changes = viewModel.bettingEnabled.buffer(1)
        // Once betting is on, the odds of the listed matches are requested.
        changes.onEach { enabled ->
            if (enabled) requestOdds(this, ArrayList(itemsFlow.value.mapNotNull { (it as? MatchItem)?.match }))
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }
}
