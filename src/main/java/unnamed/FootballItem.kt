package unnamed

import com.opera.android.apexfootball.model.Team

/** A row of a football team list (FootballTeamAdapter). */
sealed class FootballItem

/** The "follow a team" row that opens the team search. */
object AllTeamsItem : FootballItem()

/** A team with its follow state; viewType picks the row layout (2 list, 5 selected, 6 favourite). */
data class TeamItem(
    val team: Team,
    val followInfo: SelectionResult,
    val viewType: Int = 2,
) : FootballItem()

/** The header above search results, with how many teams were found. */
data class TeamHeaderItem(val resultCount: Int) : FootballItem()

/** The "see all results" row. */
object SeeAllResultsItem : FootballItem()

/** The heading of the followed or favourite teams. */
data class FollowingTeamHeaderItem(val favourite: Boolean) : FootballItem()
