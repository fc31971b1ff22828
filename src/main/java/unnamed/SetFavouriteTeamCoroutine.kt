/*
 * Confirms the picked favourite team. A confirmInProgress flag blocks reentry, the team is
 * followed with a national or club subscription type, and the model is finished afterwards even
 * when no team was picked.
 */
package unnamed

import com.opera.android.apexfootball.model.TeamSubscriptionType
import com.opera.android.apexfootball.onboarding.FootballSetFavouriteTeamViewModel

/** The confirm button of the set-favourite-team page (FootballSetFavouriteTeamViewModel.onConfirmButtonClicked). */
class SetFavouriteTeamCoroutine(
    @JvmField val model: FootballSetFavouriteTeamViewModel,
) {
    suspend operator fun invoke() {
        // A second invocation while one is still running returns at once and does not finish the
        // model.
        if (model.confirmInProgress.value) {
            return
        }
        model.confirmInProgress.value = true
        val selectedTeam = model.picked.value

        if (selectedTeam != null) {
            // The NationalTeam category maps to FavouriteNational; every other category maps to
            // Favourite.
            val type = if (model.teamCategory.value == FootballSetFavouriteTeamViewModel.UiState.NationalTeam) {
                TeamSubscriptionType.FavouriteNational
            } else {
                TeamSubscriptionType.Favourite
            }

            model.followTeamUseCase.follow(selectedTeam, true, type)
        }

        // The flag is cleared before finish, so finishing happens with no confirm marked as
        // running.
        model.confirmInProgress.value = false
        model.finish()
    }
}
