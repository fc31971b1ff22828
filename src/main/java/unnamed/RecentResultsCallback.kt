/*
 * On start, launches a coroutine in the owner's lifecycle scope. It waits for the first non-null
 * match-with-teams value from the shared state, asks the adapter to load both teams' matches, then
 * collects the adapter's state and fills the home and away columns each time a loaded pair
 * arrives. On stop, the job is cancelled and cleared, so each start runs a fresh load.
 */
package unnamed

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * While the recent-results section is shown: loads the last results of both teams of the match
 * and shows each team's in its column.
 */
class RecentResultsCallback(private val view: RecentResultsView) : DefaultLifecycleObserver {
    private var job: Job? = null

    override fun onStart(owner: LifecycleOwner) {
        job = owner.lifecycleScope.launch {
            // first() suspends until a non-null value appears and reads the teams once; later
            // changes to the match are not followed.
            val teams = view.sharedState.matchWithTeamsFlow.filterNotNull().first()
            val homeId = teams.homeTeam.id
            val awayId = teams.awayTeam.id
            view.adapter.load(homeId, awayId)
            view.adapter.recentMatchesState.collect { state ->
                val results = (state as? LoadState.Loaded<*>)?.model as? Pair<*, *> ?: return@collect
                view.binding.homeResults.picasso = view.picasso
                view.binding.awayResults.picasso = view.picasso
                @Suppress("UNCHECKED_CAST")
                view.binding.homeResults.populateMatches(homeId, results.first as List<RecentMatch>)
                @Suppress("UNCHECKED_CAST")
                view.binding.awayResults.populateMatches(awayId, results.second as List<RecentMatch>)
            }
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        job?.cancel()
        job = null
    }
}
