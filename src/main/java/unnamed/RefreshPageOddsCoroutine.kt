/*
 * Rebuilds and submits the bettable matches from the current items, then restarts the odds update
 * job if betting is enabled; isLoading makes overlapping calls return at once.
 */
package unnamed

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

internal suspend fun refreshPageOddsCoroutine(updater: ScoresOddsUpdater) {
    if (updater.isLoading) return
    updater.isLoading = true

    val matches = updater.itemsFlow.value?.mapNotNull {
        if (it is MatchItem && it.match.canBet) it.match else null
    }
    buildAndSubmitMatches(updater, matches)

    updater.isLoading = false
    if (updater.isBettingEnabled()) {
        updater.collectJob?.cancel()
        updater.collectJob = updater.lifecycleOwner.lifecycleScope.launch { updater.oddsUpdateJob() }
    }
}
