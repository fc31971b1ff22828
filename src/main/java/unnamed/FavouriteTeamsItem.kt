/*
 * A FootballItem holding an optional favourite team and an optional favourite national team.
 */
package unnamed

import com.opera.android.apexfootball.model.Team

data class FavouriteTeamsItem(
    val favouriteTeam: Team?,
    val favouriteNationalTeam: Team?,
) : FootballItem()
