package unnamed

import com.opera.android.apexfootball.model.TeamSubscriptionType

/** Whether the user follows a team, and as what (followed, favourite club, favourite national team). */
data class SelectionResult(
    val isSubscribed: Boolean = false,
    val subscriptionType: TeamSubscriptionType = TeamSubscriptionType.Normal,
)
