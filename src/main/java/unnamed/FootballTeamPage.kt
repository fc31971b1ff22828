/*
 * Route to a team's page; initialPageId may be null.
 */
package unnamed

import com.opera.android.apexfootball.model.Team

data class FootballTeamPage(
    val team: Team,
    val initialPageId: String?
) : PageRoute()
