/*
 * Pairs a stored team with the kind of subscription held for it.
 */
package unnamed

import com.opera.android.apexfootball.db.TeamSubscriptionType

data class SubscribedTeamFullData(
    val team: TeamEntity2,
    val subscriptionType: TeamSubscriptionType,
)
