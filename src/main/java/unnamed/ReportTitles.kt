package unnamed

import com.opera.android.apexfootball.model.Match

/** How a match is named in reports: its two teams, home first. */
object ReportTitles {
    fun format(match: Match): String = "${match.homeTeam.name} - ${match.awayTeam.name}"
}
