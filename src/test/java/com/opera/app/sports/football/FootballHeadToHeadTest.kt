package com.opera.app.sports.football

import com.opera.app.sports.R
import org.junit.Test

/** The head-to-head section's "See all" on the match page opens the match's home team (ClickHandler kind 11). */
class FootballHeadToHeadTest : FootballMatchPage() {
    @Test
    fun seeAllOpensTheHomeTeam() {
        server().use { server ->
            val activity = openMatch(server, "Eagles United")
            waitFor(activity, "the head-to-head record") { "0 - 0 - 1" in it }
            find(activity.window.decorView, activity.getString(R.string.football_see_all_h2h))!!.performClick()
            // Eagles United (team 2) is the home team; its page's first tab is a web page of the team.
            waitForWebPage(activity, "${server.url}client/team/2?", "tab=matches")
        }
    }
}
