package com.opera.app.sports.football

import android.view.View
import com.opera.app.sports.R
import org.junit.Test

/** A team's page, opened from the match page's scoreboard: its tabs come from the server's `team` answer. */
class FootballTeamTest : FootballMatchPage() {
    @Test
    fun aTeamOfTheMatchPageOpensItsPage() {
        server().use { server ->
            val activity = scoresTab(server)
            val row = rowOf(activity.window.decorView, "Eagles United")!!
            row.performClick()
            waitForText(activity, "Kick-off:")
            activity.findViewById<View>(R.id.home_name)!!.performClick()
            // The team's first tab (example.json: "matches") is a web page of the team on the football site.
            waitForWebPage(activity, "${server.url}client/team/2?", "tab=matches")
        }
    }
}
