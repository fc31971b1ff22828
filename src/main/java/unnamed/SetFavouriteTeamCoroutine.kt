package unnamed

import com.opera.android.apexfootball.model.Team
import com.opera.android.apexfootball.model.TeamSubscriptionType
import com.opera.android.apexfootball.onboarding.FootballSetFavouriteTeamViewModel

@b02(
    c = "com.opera.android.apexfootball.onboarding.FootballSetFavouriteTeamViewModel\$onConfirmButtonClicked\$1",
    f = "FootballSetFavouriteTeamViewModel.kt",
    l = [77],
    m = "invokeSuspend"
)
class SetFavouriteTeamCoroutine(
    @JvmField val model: FootballSetFavouriteTeamViewModel,
    c: cp1<in SetFavouriteTeamCoroutine>?,
) : fb9(
    2,
    c as cp1<Any?>?
),
    Function2<sq1, cp1<Unit?>, Any?> {

    @JvmField
    var label = 0

    override fun create(value: Any?, completion: cp1<*>): cp1<Unit> {
        return SetFavouriteTeamCoroutine(model, completion as cp1<in SetFavouriteTeamCoroutine>) as cp1<Unit>
    }

    override fun invoke(p1: sq1, p2: cp1<Unit?>): Any? {
        return (create(p1, p2) as SetFavouriteTeamCoroutine).invokeSuspend(Unit)
    }

    override fun invokeSuspend(p1: Any): Any? {
        var result = p1
        val suspended = uq1.COROUTINE_SUSPENDED
        val label = this.label
        // Label 1 is the resume after setFavouriteTeam suspended. Only the flag reset and
        // onTeamConfirmed remain.
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            e48.b(result)
        } else {
            e48.b(result)
            // While a confirm is running, a new call does nothing, so repeated taps start no
            // second save.
            if (model.confirmInProgress.value as Boolean) {
                return Unit
            }
            model.confirmInProgress.value = true
            val selectedTeam = model.selectedTeam.value as Team?

            if (selectedTeam != null) {
                // The National category saves as FavouriteNational. Any other category, including
                // null, saves as Favourite.
                val type = if (model.teamCategory.value == FootballSetFavouriteTeamViewModel.TeamCategory.National) {
                    TeamSubscriptionType.FavouriteNational
                } else {
                    TeamSubscriptionType.Favourite
                }

                // The label is set before the call, so a resume enters the label 1 branch.
                this.label = 1
                result = model.favouriteTeams.setFavouriteTeam(selectedTeam, true, type, this)
                if (result === suspended) {
                    return suspended
                }
            }
        }

        model.confirmInProgress.value = false
        model.onTeamConfirmed()

        return Unit
    }
}
