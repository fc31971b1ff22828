package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.opera.android.apexfootball.betting.BettingOddsViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Keeps the betting odds of the matches a list shows up to date: they are loaded for the listed
 * matches that take bets whenever the list changes while the view is started, and on demand.
 */
class ScoresOddsUpdater(
    val lifecycleOwner: LifecycleOwner,
    private val viewModel: BettingOddsViewModel,
    val itemsFlow: Flow<List<ScoresListItem>?>,
) {
    var isLoading = false

    private var items: List<ScoresListItem>? = null

    init {
        lifecycleOwner.lifecycleScope.launch {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                itemsFlow.collectLatest { list ->
                    items = list
                    refreshPageOdds()
                }
            }
        }
    }

    /** Loads the odds of the listed matches that take bets; a call made while loading returns at once. */
    suspend fun refreshPageOdds() {
        if (isLoading) return
        isLoading = true
        try {
            val matches = items.orEmpty().mapNotNull { if (it is MatchItem && it.match.canBet) it.match else null }
            viewModel.refreshOdds(matches)
        } finally {
            isLoading = false
        }
    }
}
