/*
 * Converts a stored followed team, and a stored subscription level, into the types the screens
 * use, copying field by field.
 */
package unnamed

import com.opera.android.apexfootball.model.Team
import com.opera.android.apexfootball.model.TeamSubscriptionType
import com.opera.android.apexfootball.db.TeamSubscriptionType as DbTeamSubscriptionType

/** Stored followed teams as the screens' teams. */
object TeamMapper {
    fun toTeam(team: TeamEntity2, subscriptionAvailable: Boolean): Team =
        Team(team.id, team.name, team.shortName, team.flagUrl, team.country, subscriptionAvailable)

    /**
     * The when has no else branch, so a new stored level will not compile until it is mapped here.
     */
    fun toSubscription(type: DbTeamSubscriptionType): TeamSubscriptionType = when (type) {
        DbTeamSubscriptionType.Normal -> TeamSubscriptionType.Normal
        DbTeamSubscriptionType.Favourite -> TeamSubscriptionType.Favourite
        DbTeamSubscriptionType.FavouriteNational -> TeamSubscriptionType.FavouriteNational
    }
}
