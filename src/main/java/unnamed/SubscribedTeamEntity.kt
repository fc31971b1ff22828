/*
 * Holds one subscribed team's id, its subscription type and a value for ordering it.
 */
package unnamed

import com.opera.android.apexfootball.db.TeamSubscriptionType

data class SubscribedTeamEntity(val id: Long, val subscriptionType: TeamSubscriptionType, val order: Long)
