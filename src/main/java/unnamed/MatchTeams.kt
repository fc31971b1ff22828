/*
 * Groups the header model, both teams and the tournament id of one match.
 */
package unnamed

import com.opera.android.apexfootball.model.Team

data class MatchTeams(val detailMatchHeaderModel: MatchDetailsBase, val homeTeam: Team, val awayTeam: Team, val tournamentId : Long)
