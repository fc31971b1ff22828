/*
 * Streams match events for matchId into the view model's eventsState and suspends until the use
 * case's flow completes. Each emission replaces the state, which is marked done only when
 * refreshState is DONE_UPDATING.
 */
package unnamed

import com.opera.android.apexfootball.matchevents.MatchEventsViewModel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

class GetRecentMatchesJob(
    val viewModel: MatchEventsViewModel,
    val matchId: Long,
) {
    suspend fun fetch() {
        viewModel.getMatchEventsUseCase(matchId)
            .onEach {
                viewModel.eventsState.value = ModelDownloadState(
                    it.refreshState == RefreshState.DONE_UPDATING,
                    it.model
                )
            }
            .collect()
    }
}
