package unnamed

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import com.opera.android.apexfootball.model.Team
import com.opera.android.apexfootball.model.TeamSubscriptionType
import com.opera.app.sports.R

/** The team page's "make it your favourite" prompt (SetFavouriteTeamDialog). */
class SetFavouriteTeamDirections(val team: Team, val subscriptionType: TeamSubscriptionType) : NavDirections {
    override val actionId: Int get() = R.id.action_footballTeam_to_setFavouriteTeamDialog

    override val arguments: Bundle get() = Bundle().apply {
        putParcelable("team", team)
        putSerializable("subscriptionType", subscriptionType)
    }
}

/** The team page's confirmation before a favourite team is unfollowed (UnsubscribeFavouriteTeamDialog). */
class UnsubscribeFavouriteTeamDirections(val team: Team, val subscriptionType: TeamSubscriptionType) : NavDirections {
    override val actionId: Int get() = R.id.action_footballTeam_to_unsubscribeFavouriteTeamDialog

    override val arguments: Bundle get() = Bundle().apply {
        putParcelable("team", team)
        putSerializable("subscriptionType", subscriptionType)
    }
}

/** Navigates only when the current destination has the action, so a repeated tap cannot navigate twice. */
fun NavController.navigateSafe(directions: NavDirections) {
    if (currentDestination?.getAction(directions.actionId) != null) {
        navigate(directions)
    }
}
