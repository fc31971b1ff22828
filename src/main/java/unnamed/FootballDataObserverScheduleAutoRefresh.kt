/*
 * Periodically updates the game time of observed matches that are ongoing. After one initial
 * delay, each pass reads the observer's weakly held matches. It skips matches that were collected,
 * are not ongoing or have no envelope time. For the rest it copies the current state with a
 * recomputed time and passes it to match.update, sending any error from the copy to the match's
 * observer. The loop ends only when the scope is inactive between passes.
 */
package unnamed

import com.opera.android.apexfootball.model.Match
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

// FootballDataObserver.scheduleAutoRefresh
class FootballDataObserverScheduleAutoRefresh(val observer: FootballDataObserver) {
    suspend fun run(scope: CoroutineScope) {
        if (!scope.isActive) return
        delay(FootballDataObserver.refreshDelayMillis)

        while (true) {
            // Iterates a snapshot list, so changes to the map during a pass do not affect it.
            for (matchWeakRef in observer.observedMatches.values.toList()) {
                val match = matchWeakRef.get() ?: continue
                val matchFlow = match.matchFlow
                if (matchFlow.state.value.status != BetMatch.Ongoing) continue
                // Recompute the game time of an ongoing match from its envelope time
                val matchTime = match.envelopeTime?.let {
                    // Converts the current epoch time in seconds into the match's model game time.
                    with(EnvelopeTimeConverter) { it.toTime(System.currentTimeMillis() / 1000).toModelTime() }
                } ?: continue
                val currentMatch = matchFlow.state.value
                val result = runCatching {
                    val matchWithNewTime = currentMatch.copy(
                        specificInfo = currentMatch.specificInfo.copy(time = matchTime)
                    )
                    matchWithNewTime
                }
                result.exceptionOrNull()?.let {
                    match.observer.onError(it)
                }
                val matchWithNewTime: Match = result.getOrNull() ?: continue
                match.update(matchWithNewTime)
            }
            if (!scope.isActive) return
            delay(FootballDataObserver.refreshDelayMillis)
        }
    }
}
