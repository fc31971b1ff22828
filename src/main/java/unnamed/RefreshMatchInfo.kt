/*
 * Suspending extension that refreshes a match's info by invoking the view model's refreshUseCase
 * with the given match id.
 */
package unnamed

import com.opera.android.apexfootball.matchdetails.MatchInfoViewModel

internal suspend fun MatchInfoViewModel.refreshMatchInfo(
    matchId: Long,
) {
    refreshUseCase.invoke(matchId = matchId)
}
