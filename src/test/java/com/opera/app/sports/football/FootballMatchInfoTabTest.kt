package com.opera.app.sports.football

import org.junit.Test

/** The match page's info tab: its sections filled from the match-data API for the live match of the example data. */
class FootballMatchInfoTabTest : FootballMatchPage() {
    @Test
    fun theInfoTabShowsIncidentsLineUpsTableFormHeadToHeadAndNews() {
        server().use { server ->
            val activity = openMatch(server, "Eagles United")
            // Standings computed by the server from the finished matches, drawn by the Compose table: rank, team, P W D L
            // F/A Pts.
            val table = listOf("1", "Lions FC", "1", "1", "0", "0", "2/1", "3", "2", "Eagles United", "1", "0", "0", "1", "1/2", "0")
            waitFor(activity, "the match's sections") { texts ->
                "31' Yellow card – B. Keeper (0 - 0)" in texts && // incidents (q/event_incidents): a yellow card, its player, the score
                    texts.windowed(2).any { it == listOf("Eagles United", "Lions FC") } && // line-ups: the two teams
                    texts.windowed(table.size).any { it == table } &&
                    texts.count { it == "2 - 1" } == 2 && // each team's last result (q/h2h by team)
                    "0 - 0 - 1" in texts && // head-to-head: Eagles United won none, none drawn, Lions FC won one
                    "Lions FC edge Eagles United" in texts // the match's news (asked for as "Eagles United - Lions FC")
            }
        }
    }
}
