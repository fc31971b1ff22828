/*
 * Writes each emitted match to the fragment's view model; once the match stops being live it
 * cancels the observer job and clears both fields, letting SetScoresCoroutine start observing
 * anew.
 */
package unnamed

import com.opera.android.apexfootball.matchdetails.FootballMatchDetailsFragment
import com.opera.android.apexfootball.model.Match
import kotlinx.coroutines.flow.FlowCollector

class ScoresCollector(val fragment: FootballMatchDetailsFragment) : FlowCollector<Match> {
    override suspend fun emit(value: Match) = with(fragment) {
        viewModel.match.value = value.copy(tabs = value.tabs)
        if (!value.status.isLive()) {
            matchObserverJob?.cancel(null)
            matchObserverJob = null
            matchObserver = null
        }
    }
}
