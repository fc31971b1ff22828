/*
 * Loads suggested teams into the view model, skipping the call while an earlier request is still
 * marked in progress.
 */
package unnamed

import com.opera.android.apexfootball.onboarding.FootballSuggestedTeamsViewModel

internal suspend fun FootballSuggestedTeamsViewModel.requestSuggestedTeams() {
    if (isRequestInProgress.value) return
    isRequestInProgress.value = true
    suggestedTeams.value = suggestedTeamsUseCase.invoke()
    isRequestInProgress.value = false
}
