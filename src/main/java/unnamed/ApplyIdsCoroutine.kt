/*
 * Suspending callable that casts the view model's ids updater instance to MatchIdsUpdater and
 * passes it the stored match id.
 */
package unnamed

import com.opera.android.apexfootball.matchtablecomponent.MatchTableViewModel

class ApplyIdsCoroutine(
    private val viewModel: MatchTableViewModel,
    private val matchId: Long
) {
    suspend operator fun invoke() {
        (viewModel.idsUpdaterProvider.instance as MatchIdsUpdater).update(matchId)
    }
}
