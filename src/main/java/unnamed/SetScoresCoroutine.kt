/*
 * Updates the fragment's match card with new match data and records it as the current match; for a
 * live match it starts collecting updates into ScoresCollector while the view is at least started.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.opera.android.apexfootball.matchdetails.FootballMatchDetailsFragment
import kotlinx.coroutines.launch

class SetScoresCoroutine(val fragment: FootballMatchDetailsFragment) {
    operator fun invoke(matchData: MatchData) = with(fragment) {
        matchCardHelper?.update(matchData.match, matchData.subscribed, currentMatch)
        currentMatch = matchData.match
        // A non-null matchObserver means collection is already running, so later live updates do
        // not launch a second one.
        if (matchData.match.status.isLive() && matchObserver == null) {
            val flow = footballDataObserver.observeMatch(matchData.match)
            matchObserverJob = viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    flow.collect(ScoresCollector(this@SetScoresCoroutine.fragment))
                }
            }
            matchObserver = flow
        }
    }
}
